package de.mineto.app.style.composable.helper

import android.content.Context
import app.mappers.DateTimeParser
import app.resources.ResourceIds
import java.time.ZonedDateTime

/**
 * Date lines of the screens: the date formatted into its localized sentence. A compact line (a
 * coupon redeemable within one day) leaves out the year.
 */
object DateStringFormatter {
    private fun format(date: ZonedDateTime, isCompact: Boolean): String =
        (if (isCompact) DateTimeParser.dayMonthFormatter() else DateTimeParser.dotDateFormatter()).format(date)

    fun formatBonusSoonAvailableCouponRedeemableFromDate(date: ZonedDateTime, isCompact: Boolean, context: Context): String =
        context.getString(ResourceIds.couponRedeemableFrom, format(date, isCompact))

    fun formatBonusCouponRedeemableUntilDate(date: ZonedDateTime, isCompact: Boolean, context: Context): String =
        context.getString(ResourceIds.couponRedeemableUntil, format(date, isCompact))
}
