/*
 * Draws a placeholder for the balance overview while data loads: three stacked rounded boxes in
 * the skeleton colour, each passed through the shimmer modifier, centred in a column that takes
 * the caller's modifier. Only the last box depends on width, which insets it on both sides.
 */
package app.bonus.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun BalanceOverviewLoading(width: Dp, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here: clip comes before background so the fill is drawn with
        // rounded corners; if the order were reversed, the background would be painted as a square
        // rectangle.
        Box(modifier = Modifier
            .height(Dimensions.Size.SM_2_5)
            .width(Dimensions.Size.LG_6)
            .clip(RoundedCornerShape(Dimensions.Radius.M))
            .background(
                color = AppColors.skeletonDark
            ).shimmer()
        )

        VerticalSpacer(Dimensions.Spacing.SM_2)

        Box(
            modifier = Modifier
                .height(Dimensions.Size.MD_3)
                .width(Dimensions.Size.LG_4)
                .clip(shape = RoundedCornerShape(Dimensions.Radius.M))
                .background(
                    color = AppColors.skeletonDark
                ).shimmer()
        )

        VerticalSpacer(Dimensions.Spacing.SM_3)

        // Padding comes before fillMaxWidth, so the bar fills what remains after width is taken
        // off each side: in a 360dp column with width 16dp it is 328dp wide. Clip follows padding
        // so the rounding lands on the visible bar.
        Box(
            modifier = Modifier
                .padding(horizontal = width)
                .height(height = Dimensions.Size.LG_1)
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(Dimensions.Radius.L))
                .background(
                    color = AppColors.skeletonDark
                ).shimmer()
        )
    }
}
