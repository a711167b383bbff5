/*
 * Draws an indeterminate Material3 linear progress indicator inside a Card, so the bar takes the
 * card's shape and elevation. The indicator fills the card, so the caller's modifier sets the
 * bar's size.
 */
package de.mineto.app.style.composable.view.progress

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Color.copy takes alpha as its first argument, so by default the track is the bar color at 24%
 * opacity, for example primary at alpha 0.24.
 */
private const val TRACK_COLOR_ALPHA = 0.24f

@Composable
fun LinearProgressBar(
    modifier: Modifier = Modifier,
    elevation: Dp = Dimensions.Elevation.MD_2,
    shape: Shape = RoundedCornerShape(Dimensions.Radius.M),
    color: Color = AppColors.primary,
    trackColor: Color = color.copy(TRACK_COLOR_ALPHA)
) {
    Card(
        modifier = modifier,
        shape = shape,
        elevation = CardDefaults.cardElevation(elevation)
    ) {
        // With fillMaxSize the indicator matches the card's bounds, so a height set on the
        // modifier becomes the bar's thickness.
        LinearProgressIndicator(
            modifier = Modifier.fillMaxSize(),
            color = color,
            trackColor = trackColor
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    LinearProgressBar()
}
