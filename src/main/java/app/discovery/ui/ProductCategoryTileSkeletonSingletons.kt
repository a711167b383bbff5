/*
 * Builds a shimmering loading placeholder for a product category tile, kept as one composable
 * lambda on an object so callers share a single instance. A padded column stacks a square block
 * above a full-width text line, both filled with the dark skeleton color and animated by shimmer.
 */
package app.discovery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

/** Shimmering placeholder of a product category tile: a square image area above a text line. */
object ProductCategoryTileSkeletonSingletons {
    /**
     * The lambda is created once, when the object is first initialized, so every caller passes
     * around the same reference.
     */
    val skeletonContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_1),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            horizontalAlignment = Alignment.Start,
        ) {
            // aspectRatio(1f) makes the height equal to the width the column gives it; clip comes
            // before background so the fill stays inside the rounded corners.
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(Dimensions.Radius.L))
                    .background(color = AppColors.skeletonDark)
                    .shimmer(),
            )
            // A fixed-height bar stands in for the title line and uses a smaller corner radius
            // than the image block.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimensions.Size.SM_2)
                    .clip(RoundedCornerShape(Dimensions.Radius.S))
                    .background(color = AppColors.skeletonDark)
                    .shimmer(),
            )
        }
    }
}
