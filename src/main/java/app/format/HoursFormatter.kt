package app.format

import android.content.Context
import app.market.LocationType
import resources.R

/**
 * The opening hours line of a pickup station: stations that stand on their own (isPoi) are open
 * around the clock, the others keep their market's opening hours.
 */
object HoursFormatter {
    fun format(type: LocationType, context: Context): String =
        context.getString(if (type.isPoi) R.string.pickup_hours_always else R.string.pickup_hours_market)
}
