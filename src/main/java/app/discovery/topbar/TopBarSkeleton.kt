/*
 * Draws a placeholder Material 3 top app bar: a title row of shimmering rounded blocks, then two
 * shimmering square blocks in the actions slot separated by horizontal spacers. Every block is a
 * Spacer clipped to one shared small-radius shape, filled with the dark skeleton color, sized from
 * Dimensions and finished with the shimmer modifier. The caller's modifier is applied only to the
 * TopAppBar itself, while each inner block builds its own modifier chain from scratch.
 */
package app.discovery.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

/**
 * Skeleton of the top bar with animated placeholder elements.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarSkeleton(
    componentModifier: Modifier = Modifier,
) {
    // One shape value is shared by every block so all their corners match.
    val shapeS = RoundedCornerShape(Dimensions.Radius.S)

    // The top inset comes from Dimensions.Spacing.NONE instead of the bar's default window insets,
    // so the bar's padding is left to the surrounding layout.
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
        windowInsets = WindowInsets(top = Dimensions.Spacing.NONE),
        title = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    space = Dimensions.Spacing.SM_1,
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leading square block. Clip comes before background so the fill is drawn inside
                // the rounded shape, and shimmer is placed last in the chain.
                Spacer(
                    modifier = Modifier
                        .clip(shapeS)
                        .background(AppColors.skeletonDark)
                        .size(size = Dimensions.Size.MD_1)
                        .shimmer()
                )

                // Weight with fill set to false lets the column use at most the row's remaining
                // width but stay as narrow as its content, so the trailing block sits right after
                // it instead of being pushed to the far end.
                Column(
                    modifier = Modifier.weight(1.0F, fill = false),
                    verticalArrangement = Arrangement.spacedBy(
                        space = Dimensions.Spacing.SM_0_5,
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // First of two equal-size text-line placeholders, stacked with the column's
                    // SM_0_5 gap between them.
                    Spacer(
                        modifier = Modifier
                            .clip(shapeS)
                            .background(AppColors.skeletonDark)
                            .size(width = Dimensions.Size.LG_6, height = Dimensions.Size.SM_2)
                            .shimmer()
                    )
                    // Second line placeholder, the same size as the first.
                    Spacer(
                        modifier = Modifier
                            .clip(shapeS)
                            .background(AppColors.skeletonDark)
                            .size(width = Dimensions.Size.LG_6, height = Dimensions.Size.SM_2)
                            .shimmer()
                    )
                }

                // Small trailing square in the title row, matching the size of both action blocks.
                Spacer(
                    modifier = Modifier
                        .clip(shapeS)
                        .background(AppColors.skeletonDark)
                        .size(size = Dimensions.Size.SM_3)
                        .shimmer()
                )
            }
        },
        actions = {
            Spacer(
                modifier = Modifier
                    .clip(shapeS)
                    .background(AppColors.skeletonDark)
                    .size(size = Dimensions.Size.SM_3)
                    .shimmer()
            )

            HorizontalSpacer(width = Dimensions.Spacing.SM_3)

            Spacer(
                modifier = Modifier
                    .clip(shapeS)
                    .background(AppColors.skeletonDark)
                    .size(size = Dimensions.Size.SM_3)
                    .shimmer()
            )

            HorizontalSpacer(width = Dimensions.Spacing.SM_2)
        },
        modifier = componentModifier,
    )
}
