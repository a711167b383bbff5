/*
 * Draws a skeleton of three stacked text lines for a coupon item, as a BoxScope lambda that is
 * meant to be placed inside a Box. The Column puts SM_1 between the bars. Each bar fills the
 * available width and is clipped to a medium rounded shape before its dark background is painted,
 * so the background stays inside the rounded corners. The shimmer modifier is applied last on each
 * bar.
 */
package app.coupon.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

// Three shimmering text line skeletons
internal val couponItemPlaceholderTextLines: @Composable BoxScope.() -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)) {
        // The first and last bars share the SM_2 height and frame the middle one.
        Spacer(
            modifier = Modifier
                .height(Dimensions.Size.SM_2)
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimensions.Radius.M))
                .background(AppColors.skeletonDark)
                .shimmer()
        )
        // The middle bar uses SM_4 as its height, so its height differs from the two outer bars.
        Spacer(
            modifier = Modifier
                .height(Dimensions.Size.SM_4)
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimensions.Radius.M))
                .background(AppColors.skeletonDark)
                .shimmer()
        )
        Spacer(
            modifier = Modifier
                .height(Dimensions.Size.SM_2)
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimensions.Radius.M))
                .background(AppColors.skeletonDark)
                .shimmer()
        )
    }
}
