/*
 * Draws one small round indicator dot whose color fades between the theme's primary color and a
 * translucent version of it when its active flag changes. Two previews show both states inside the
 * app theme.
 */
package de.mineto.app.style.composable.view.indicator

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun Dot(active: Boolean, modifier: Modifier = Modifier) {
    // Inactive dots are drawn with the theme color at reduced opacity
    val targetColor = if (active) MaterialTheme.colors.primary else MaterialTheme.colors.primary.copy(alpha = 0.4f)
    // On recomposition the color animates from its previous value to the new target, so toggling
    // active fades the dot instead of switching it at once.
    val dotColor by animateColorAsState(
        targetValue = targetColor,
        label = "IndicatorDotColor"
    )
    // A 50 percent corner radius on a square Spacer turns it into a circle.
    val shape = RoundedCornerShape(50)
    Spacer(
        modifier = modifier
            .background(
                color = dotColor,
                shape = shape
            )
            .size(Dimensions.Size.SM_1)
    )
}

@Preview
@Composable
private fun DotHighlightedPreview() {
    AppTheme {
        Dot(true)
    }
}

@Preview
@Composable
private fun DotInactivePreview() {
    AppTheme {
        Dot(false)
    }
}
