/*
 * Renders a coupon's text details in a column: the condition and grammage lines when present, then
 * a validity line. Each line is cut to one line with an ellipsis. The validity text comes from a
 * remembered helper that formats either the redeemable-from or the redeemable-until date through
 * DateStringFormatter.
 */
package coupon.validity

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import android.content.Context
import app.coupon.BonusCoupon
import app.click.debounce.isWithinOneDay
import de.mineto.app.style.composable.helper.DateStringFormatter
import de.mineto.app.style.composable.theme.text.Body

@Composable
fun BonusCouponInformation(
    coupon: BonusCoupon,
    isSoonAvailable: Boolean,
    modifier: Modifier = Modifier,
) {
    // A null condition or grammage skips its line entirely rather than leaving a blank row.
    val condition: String? = coupon.condition
    val grammage: String? = coupon.grammage

    Column(modifier = modifier) {
        condition?.let {
            Text(
                text = it,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Body.B1.regular,
            )
        }

        grammage?.let {
            Text(
                text = it,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Body.B1.regular,
            )
        }

        // The helper receives this one-day check on the redeemable range as isCompact, so the date
        // format follows the coupon's span, not the screen size.
        val isOneDayCoupon = coupon.redeemableFrom.isWithinOneDay(coupon.redeemableUntil)
        val couponValidityText = getCouponValidityText(coupon, isSoonAvailable, isOneDayCoupon)
        Text(
            text = couponValidityText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Body.B1.regular,
        )
    }
}

@Composable
private fun getCouponValidityText(
    coupon: BonusCoupon,
    isSoonAvailable: Boolean,
    isCompact: Boolean,
    context: Context = LocalContext.current,
): String {
    // remember is keyed on its inputs, so the text is recomputed whenever the coupon, the
    // soon-available flag, the format or the context changes.
    return remember(coupon, isSoonAvailable, isCompact, context) {
        // Coupons that are soon available show when redemption starts; all others show when it
        // ends.
        if (isSoonAvailable) {
            DateStringFormatter.formatBonusSoonAvailableCouponRedeemableFromDate(
                coupon.redeemableFrom,
                isCompact,
                context,
            )
        } else {
            DateStringFormatter.formatBonusCouponRedeemableUntilDate(
                coupon.redeemableUntil,
                isCompact,
                context,
            )
        }
    }
}
