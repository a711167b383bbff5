/*
 * Builds a speech-bubble outline for Compose: a rounded rectangle filling the given size, merged
 * by union with a small rounded-tip triangle below its bottom edge. The tail is drawn beyond
 * size.height, so the outline reaches outside the layout bounds, and surrounding layout must leave
 * room for it. All dimensions are converted to pixels with the density passed to createOutline.
 */
package solrinix.view

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import de.mineto.app.style.composable.values.Dimensions

class SpeechBubbleShape : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val radiusPx = with(density) { Dimensions.Radius.L.toPx() }

        val roundedRectPath = Path().apply {
            addRoundRect(RoundRect(size.toRect(), CornerRadius(radiusPx)))
        }
        val triangleRect =
            createBubblePath(
                size = size,
                density = density,
            )

        // The union merges the tail and the rectangle into one path, so there is no seam where
        // they meet.
        return Outline.Generic(Path.combine(PathOperation.Union, roundedRectPath, triangleRect))
    }

    // Small downward-pointing triangle with a rounded tip, centred below the bottom edge.
    private fun createBubblePath(size: Size, density: Density): Path {
        val trianglePx = with(density) { Dimensions.Size.SM_1_5.toPx() }
        val radiusPx = with(density) { Dimensions.Radius.S.toPx() }

        val centerX = size.width / 2
        return Path().apply {
            // Suppose trianglePx were 12, radiusPx 4 and width 200. The base would run from x 88
            // to 112 at the bottom edge, and the sides would descend at 45° to (96, h+8) and (104,
            // h+8).
            moveTo(centerX - trianglePx, size.height)
            lineTo(centerX - radiusPx, size.height + trianglePx - radiusPx)
            // The control point sits at the sharp tip (centerX, h+trianglePx), so the curve rounds
            // off the point between the two side ends.
            quadraticBezierTo(centerX, size.height + trianglePx, centerX + radiusPx, size.height + trianglePx - radiusPx)
            lineTo(centerX + trianglePx, size.height)
            close()
        }
    }
}
