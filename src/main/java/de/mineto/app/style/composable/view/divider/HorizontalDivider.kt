/*
 * Wraps the Material 3 horizontal divider with app defaults for thickness and color, and adds a
 * private preview that draws it centered on the app background.
 */
package de.mineto.app.style.composable.view.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * Draws a horizontal line of the given thickness and color, using Dimensions.Divider.S and
 * AppColors.divider unless the caller overrides them.
 */
@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = Dimensions.Divider.S,
    color: Color = AppColors.divider,
) {
    androidx.compose.material3.HorizontalDivider(
        modifier = modifier.fillMaxWidth(),
        thickness = thickness,
        color = color
    )
}


@Composable
private fun Preview() {
    // The full-size box gives the divider a full width to fill, and Center alignment places it at
    // mid-height.
    Box(
        modifier = Modifier
            .background(color = AppColors.background)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        HorizontalDivider(
            color = AppColors.secondary
        )
    }
}
