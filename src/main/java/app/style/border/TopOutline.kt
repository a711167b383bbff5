/*
 * Gives the upper piece its shape as a generic outline made from the TopCorner path plus the
 * MiddleLine segment. The layout direction is ignored, so the shape is not mirrored for
 * right-to-left.
 */
package app.style.border

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal data object TopOutline : Shape {

	override fun createOutline(
		size: Size,
		layoutDirection: LayoutDirection,
		density: Density
	): Outline {
		return Outline.Generic(
			Path().apply {
				addPath(TopCorner.createPath(density, size))
				addPath(MiddleLine.createPath(density, size))
			}
		)
	}

	override fun toString() = "Top"
}
