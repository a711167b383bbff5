/*
 * Draws an outline behind the content along the top, left and bottom edges, rounding only the two
 * left corners and leaving the right side open. The pieces are drawn from bottom to top: bottom
 * line, lower-left quarter arc, left line, upper-left quarter arc, then top line. Each piece
 * starts where the previous one ends, so they form one continuous stroke.
 */
package de.mineto.app.style.composable.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

 /**
  * The dp-to-pixel conversion uses the density passed in, not the draw scope's own, and the result
  * is chained after any existing modifiers.
  */
 fun Modifier.drawOpenSidedBorder(
    density: Density,
    borderWidth: Dp = Dimensions.Border.S,
    borderColor: Color = AppColors.borderSecondary,
    cornerRadius: Dp = Dimensions.Radius.M
): Modifier = this.then(
    Modifier.drawBehind {
        // For example, a radius of 8.dp at density 2 gives 16 px, so each corner arc sits in a 32
        // by 32 px box and the straight edges begin 16 px from the left.
        val strokeWidth = with(density) { borderWidth.toPx() }
        val radius = with(density) { cornerRadius.toPx() }
        // The paths sit 1 px in from the top, left and bottom edges, and the horizontal lines run
        // to x = width, so no stroke closes the right side.
        val width = size.width
        val height = size.height

        // Bottom
        drawLine(
            color = borderColor,
            start = Offset(radius, height - 1f),
            end = Offset(width, height - 1f),
            strokeWidth = strokeWidth
        )

        // Bottom-left
        drawArc(
            color = borderColor,
            startAngle = 90f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(1f, height - radius * 2 - 1f),
            size = Size(radius * 2, radius * 2),
            style = Stroke(width = strokeWidth)
        )

        // Left
        drawLine(
            color = borderColor,
            start = Offset(1f, height - radius),
            end = Offset(1f, radius),
            strokeWidth = strokeWidth
        )

        // Top-left
        drawArc(
            color = borderColor,
            startAngle = 180f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(1f, 1f),
            size = Size(radius * 2, radius * 2),
            style = Stroke(width = strokeWidth)
        )

        // Top
        drawLine(
            color = borderColor,
            start = Offset(radius, 1f),
            end = Offset(width, 1f),
            strokeWidth = strokeWidth
        )
    }
)
