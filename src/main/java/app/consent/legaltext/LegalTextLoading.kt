/*
 * Draws a fixed placeholder layout of shimmering dark blocks with no state and no inputs other
 * than the caller's modifier. The top row has a bar that stretches beside a rounded pill. Below it
 * comes a block four body lines tall, then a short bar of fixed width. Every block gets the same
 * skeleton color followed by the shimmer modifier, so they all look alike.
 */
package app.consent.legaltext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.LineHeight
import de.mineto.app.style.composable.values.Dimensions.Size
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.progress.shimmer

/**
 * The pill's size is fixed at 52 by 32 dp and does not depend on the available width.
 */
private val pillSkeletonWidth = 52.dp
private val pillSkeletonHeight = 32.dp

@Composable
internal fun LegalTextLoading(modifier: Modifier = Modifier) {
    // A corner radius of half the 32 dp height (16 dp) rounds the short ends fully, which gives
    // the pill shape.
    val shape = RoundedCornerShape(pillSkeletonHeight * 0.5f)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Headline
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets this bar fill whatever row width is left after the fixed-size pill
            // and its start padding.
            Spacer(
                Modifier
                    .weight(1f)
                    .height(LineHeight.H5)
                    .background(AppColors.skeletonDark)
                    .shimmer()
            )
            // Modifier order matters here: padding comes before size, so the 52 by 32 dp pill sits
            // inside that spacing. Clip comes before background, so the fill is drawn with rounded
            // corners.
            Spacer(
                Modifier
                    .padding(start = Spacing.SM_3)
                    .padding(vertical = Spacing.SM_1)
                    .size(width = pillSkeletonWidth, height = pillSkeletonHeight)
                    .clip(shape)
                    .background(AppColors.skeletonDark)
                    .shimmer()
            )
        }

        // Text
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(LineHeight.B1 * 4)
                .background(AppColors.skeletonDark)
                .shimmer()
        )

        // A fixed width of Size.LG_1 instead of fillMaxWidth sets this bar apart from the text
        // block above, and the vertical padding spaces it from its neighbours.
        Spacer(
            Modifier
                .padding(vertical = Spacing.SM_2)
                .width(Size.LG_1)
                .height(LineHeight.H6)
                .background(AppColors.skeletonDark)
                .shimmer()
        )
    }
}
