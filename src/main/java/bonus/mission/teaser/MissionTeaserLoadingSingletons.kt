/*
 * Holds shared skeleton placeholders for the mission teaser while it loads. There is a narrow
 * shimmering bar, and a card body that mirrors the error card's row: a circle where the icon sits
 * and two stacked blocks where the texts sit. Each placeholder paints skeletonDark first and
 * applies shimmer last, so the effect draws over that fill. loadingCardContent must run inside a
 * ColumnScope, and loadingPreviewContent simply renders MissionTeaserLoading.
 */
package bonus.mission.teaser

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

internal object MissionTeaserLoadingSingletons {

    /**
     * Padding comes after width and height, so it insets inside the fixed SM_2 by LG_2 box, and
     * the coloured bar is smaller than the space it reserves.
     */
    val shimmerBarContent: @Composable () -> Unit = {
        Spacer(
            modifier = Modifier
                .width(Dimensions.Size.SM_2)
                .height(Dimensions.Size.LG_2)
                .padding(
                    vertical = Dimensions.Spacing.SM_0_5,
                    horizontal = Dimensions.Spacing.SM_1
                )
                .background(AppColors.skeletonDark)
                .shimmer()
        )
    }

    val loadingCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The background is drawn in a circle shape, and clip comes before shimmer, so the
            // shimmer is also confined to the circle rather than filling the square bounds.
            Spacer(
                modifier = Modifier
                    .size(Dimensions.Size.MISSION_STATUS_LARGE)
                    .background(AppColors.skeletonDark, shape = CircleShape)
                    .clip(CircleShape)
                    .shimmer()
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
                horizontalAlignment = Alignment.Start
            ) {
                // The weights 1/6 and 5/6 split the column's height left after the SM_1 gap in a
                // 1:5 ratio. For example, 60 units would give a 10-unit top block and a 50-unit
                // bottom block, echoing the short label over the larger headline.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f / 6f)
                        .background(AppColors.skeletonDark)
                        .shimmer()
                )
                // fillMaxWidth lets each block span the Column's full width, so the two blocks
                // line up at both edges.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(5f / 6f)
                        .background(AppColors.skeletonDark)
                        .shimmer()
                )
            }
        }
    }

    private val loadingPreviewContent: @Composable () -> Unit = {
        MissionTeaserLoading()
    }
}
