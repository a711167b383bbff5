/*
 * Draws a teaser backdrop: a box filled with backgroundColor, with a full-size Canvas on top that
 * paints one circle in circleColor. ComposableUtils works out the circle's radius and center from
 * the canvas size each time it draws.
 */
package app.teaser.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.mineto.app.style.composable.utils.ComposableUtils

@Composable
fun TeaserBackground(circleColor: Color, backgroundColor: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxSize makes the canvas match the box, so the circle is sized from the box's
        // bounds, not its own.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawTeaserCircle(circleColor, drawScope = this)
        }
    }
}

private fun drawTeaserCircle(color: Color, drawScope: DrawScope) = with(drawScope) {
    val canvasWidth = drawScope.size.width
    val canvasHeight = drawScope.size.height
    // The radius depends on the width alone, while the center uses both width and height.
    val ciSize = ComposableUtils.calcTeaserCircleRadius(canvasWidth)
    val circleOffset = ComposableUtils.calcTeaserCircleCenter(canvasWidth, canvasHeight)

    drawCircle(
        color = color,
        radius = ciSize,
        center = circleOffset
    )
}
