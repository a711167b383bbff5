/*
 * Wraps the Material 3 vertical divider with app defaults for color and a thickness-based width,
 * and adds a private preview drawing it centered on the app background.
 */
package de.mineto.app.style.composable.view.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
private fun Preview() {
    // Filling the whole screen gives the divider a height to stretch over, and Center alignment
    // places it at mid-width.
    Box(
        modifier = Modifier
            .background(color = AppColors.background)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        VerticalDivider(
            color = AppColors.secondary
        )
    }
}

/**
 * Draws a vertical line in the given color, using AppColors.divider and Dimensions.Divider.S
 * unless the caller overrides them.
 */
@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = Dimensions.Divider.S,
    color: Color = AppColors.divider,
) {
    // The material divider is constrained to a full-height line of the given width
    androidx.compose.material3.VerticalDivider(
        modifier = modifier
            .fillMaxHeight()
            .width(thickness),
        color = color
    )
}
