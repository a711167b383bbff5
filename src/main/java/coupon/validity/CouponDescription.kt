/*
 * Lays out a bonus coupon's details as a left-aligned column spaced by SM_2. The order is an
 * optional redemption count, the headline, the information block and the terms of use, followed by
 * notes, validity and combinability when present. Each nullable coupon field adds its section only
 * when it is non-null, so an absent section leaves no gap. The showInformation flag passes to
 * BonusCouponInformation unchanged.
 */
package coupon.validity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import app.coupon.BonusCoupon
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun CouponDescription(
    coupon: BonusCoupon,
    showInformation: Boolean,
    modifier: Modifier = Modifier
) {
    // Top padding depends on the window width size class. It is NONE for Expanded, otherwise
    // SM_3.
    Column(
        modifier = modifier.padding(
            top = if (currentWindowWidthSizeClass() == WindowWidthSizeClass.Expanded) {
                Dimensions.Spacing.NONE
            } else {
                Dimensions.Spacing.SM_3
            }
        ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.Start
    ) {
        // The redemption count is cut to one line with an ellipsis, so it takes at most one row
        // above the headline.
        coupon.redemptionCountText?.let {
            Text(
                text = it,
                color = AppColors.bonus,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Headline.H5.roboto,
            )
        }
        // The headline has no maxLines, so long text wraps and the ellipsis shows only when the
        // parent limits its height.
        Text(
            text = coupon.headline,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            style = Headline.H3.mato
        )
        // This bottom padding adds to the column's SM_2 spacing before the terms of use.
        BonusCouponInformation(
            coupon = coupon,
            showInformation,
            modifier = Modifier.padding(bottom = Dimensions.Spacing.SM_2)
        )
        BonusCouponTermsOfUse(coupon.redemptionConditions)
        coupon.notes?.let {
            BonusCouponNotes(it)
        }
        coupon.validityText?.let {
            Validity(it)
        }
        coupon.combinationOptions?.let {
            Combinability(it)
        }
    }
}
