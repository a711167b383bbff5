/*
 * Shows a shimmering skeleton of a tab row: a full-width, padded Row that holds two fixed-size
 * dark bars aligned to the start.
 */
package app.coupon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

@Composable
fun CouponTabRowPlaceholder(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so its settings go before the full width and
    // padding added here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimensions.Spacing.SM_0_25,
                vertical = Dimensions.Spacing.SM_2
            ),
        horizontalArrangement = Arrangement.Start
    ) {
        // Draws two bars, each LG_4_5 wide and SM_2 tall. Arrangement.Start sets no spacing, so
        // the bars touch, and they have no clip, so their corners are square.
        repeat(2) {
            Spacer(
                modifier = Modifier
                    .height(Dimensions.Size.SM_2)
                    .width(Dimensions.Size.LG_4_5)
                    .background(AppColors.skeletonDark)
                    .shimmer()
            )
        }
    }
}
