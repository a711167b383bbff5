/*
 * Skeleton placeholders shown while offer content loads: a single pill-shaped bar for lazy list
 * items and a stacked card outline for lazy grid items. Both lambdas take the item index but never
 * read it, so every placeholder item looks the same.
 */
package offers.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.offers.compose.SkeletonPlaceholder
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

object BrateDorComposables {

    /**
     * The Int passed to RoundedCornerShape is a percentage, so 50 rounds the corners to half the
     * height and gives the bar fully round ends.
     */
    val loadingContent: @Composable LazyItemScope.(Int) -> Unit = {
        SkeletonPlaceholder(
            RoundedCornerShape(50),
            Modifier
                .size(
                    Dimensions.Size.LG_9,
                    Dimensions.Size.MD_1,
                ),
        )
    }

    /**
     * The column holds the blocks at top start, and the full-width blocks follow the width of the
     * grid cell.
     */
    val loadingContentSmall: @Composable LazyGridItemScope.(Int) -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top block, spanning the cell width at LG_6 height.
            SkeletonPlaceholder(
                RoundedCornerShape(Dimensions.Radius.L),
                Modifier
                    .fillMaxWidth()
                    .height(Dimensions.Size.LG_6),
            )

            VerticalSpacer(Dimensions.Spacing.SM_1)

            // Fixed-size line, the only bar not stretched to the cell width.
            SkeletonPlaceholder(
                RoundedCornerShape(Dimensions.Radius.S),
                Modifier
                    .size(
                        Dimensions.Size.LG_2,
                        Dimensions.Size.SM_2,
                    ),
            )

            VerticalSpacer(Dimensions.Spacing.SM_1)

            // Three full-width lines of equal height follow. They are separated by SM_0_5 rather
            // than the SM_1 used after the first two blocks.
            SkeletonPlaceholder(
                RoundedCornerShape(Dimensions.Radius.S),
                Modifier
                    .fillMaxWidth()
                    .height(Dimensions.Size.SM_2),
            )

            VerticalSpacer(Dimensions.Spacing.SM_0_5)

            SkeletonPlaceholder(
                RoundedCornerShape(Dimensions.Radius.S),
                Modifier
                    .fillMaxWidth()
                    .height(Dimensions.Size.SM_2),
            )

            VerticalSpacer(Dimensions.Spacing.SM_0_5)

            SkeletonPlaceholder(
                RoundedCornerShape(Dimensions.Radius.S),
                Modifier
                    .fillMaxWidth()
                    .height(Dimensions.Size.SM_2),
            )
        }
    }
}
