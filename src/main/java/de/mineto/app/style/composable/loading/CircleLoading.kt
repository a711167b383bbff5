/*
 * Draws a round, shimmering skeleton placeholder for loading states. An outer box keeps a fixed
 * MISSION_STATUS_LARGE footprint and centers an inner circle of the caller's size. The inner
 * circle is filled with the dark skeleton color and overlaid with shimmer.
 */
package de.mineto.app.style.composable.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

/**
 * Preview only, with the circle filling its outer box.
 */
@Composable
private fun Preview() {
    CircleLoading(
        size = Dimensions.Size.MISSION_STATUS_LARGE
    )
}

@Composable
fun CircleLoading(
    size: Dp
) {
    // The outer box ignores the size argument, so a smaller circle sits centered in the same fixed
    // area.
    Box(
        modifier = Modifier
            .size(size = Dimensions.Size.MISSION_STATUS_LARGE),
        contentAlignment = Alignment.Center
    ) {
        // Circular skeleton placeholder with shimmer effect
        Box(
            modifier = Modifier
                .size(size = size)
                .background(color = AppColors.skeletonDark, shape = CircleShape)
                .clip(CircleShape)
                .shimmer()
        )
    }
}
