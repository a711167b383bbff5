/*
 * Paints the lower piece in two passes over the same BottomCorner outline: first a background
 * fill, then a solid tertiary-colour stroke.
 */
package app.style.border

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import de.mineto.app.style.composable.values.AppColors

internal data object BottomBorder {

	fun draw(scope: DrawScope, density: Density) {
		scope.drawPath(
			BottomCorner.createPath(density, scope.size),
			color = AppColors.background
		)
		// Drawn after the fill so the background does not cover the border line; the fill closes
		// the open path implicitly, but the stroke leaves the top edge undrawn.
		scope.drawPath(
			BottomCorner.createPath(density, scope.size),
			color = AppColors.borderTertiary,
			style = SolidStroke.createStroke(density),
		)
	}

	override fun toString() = "Bottom"
}
