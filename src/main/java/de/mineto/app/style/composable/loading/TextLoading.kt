/*
 * Draws a text-shaped skeleton bar. An empty Text in the caller's style gives the bar its line
 * height. The bar is painted in the dark skeleton color with small rounded corners, and shimmer is
 * drawn over it.
 */
package de.mineto.app.style.composable.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

/**
 * Full width is set here because an empty Text adds no width of its own.
 */
@Composable
private fun Preview() {
    TextLoading(
        style = Headline.H5.roboto,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The bar's width comes only from the modifier the caller passes. The background comes before
 * shimmer in the chain.
 */
@Composable
fun TextLoading(
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // Empty text keeps the line height of the given style for the skeleton
    Text(
        text = "",
        modifier = modifier
            .background(color = AppColors.skeletonDark, shape = RoundedCornerShape(Dimensions.Radius.S))
            .shimmer(),
        style = style
    )
}
