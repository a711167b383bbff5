/*
 * Shapes a Compose outline as a rectangle of the given size whose bottom edge carries a V-shaped
 * point projecting below it. createOutline takes the bottom contour from createNotchPath, then
 * adds the right side, top and left side. The point's x position follows tablet mode at the moment
 * the outline is built.
 */
package app.substitutes.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.helper.DeviceMetrics
import de.mineto.app.style.composable.values.Dimensions

@Suppress("NAME_SHADOWING")
class NotchedShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val notchedPath = Path().apply {
            addPath(createNotchPath(size,density))
            // The bottom path ends at (width, height), so these steps trace the right edge and the
            // top, and close() returns to (0, height).
            lineTo(size.width, 0f)
            lineTo(0f, 0f)
            close()
        }

        return Outline.Generic(notchedPath)
    }

    companion object {
        private val notchHeight = 60.dp
    }

    // Bottom edge with a small V-shaped notch at cardWidth.
    fun createNotchPath(size: Size, density: Density): Path {
        val isTablet = DeviceMetrics.isInTabletMode()

        val cornerRadius = with(density) { Dimensions.Size.SM_2.toPx() }

        // On tablets the notch sits at half the width
        val cardWidth = if (isTablet) size.width / 2f else with(density) { notchHeight.toPx() }

        val path = Path().apply {
            moveTo(0f, size.height)

            lineTo(
                x = cardWidth - cornerRadius,
                y = size.height
            )

            // The tip lies cornerRadius pixels below size.height, outside the shape's bounds. For
            // example, on a phone at density 2, cardWidth is 120px and the V spans 120 minus to
            // 120 plus cornerRadius.
            lineTo(
                x = cardWidth,
                y = size.height + cornerRadius
            )

            lineTo(
                x = cardWidth + cornerRadius,
                y = size.height
            )

            lineTo(
                x = size.width,
                y = size.height
            )

        }

        return path
    }
}
