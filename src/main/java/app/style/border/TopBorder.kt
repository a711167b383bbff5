/*
 * Paints the upper piece in three passes: a background fill of the TopCorner outline, a solid
 * tertiary stroke over it, then a dashed tertiary line along the bottom edge between the notches.
 */
package app.style.border

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import de.mineto.app.style.composable.values.AppColors

internal data object TopBorder {

	fun draw(scope: DrawScope, density: Density) {
		scope.drawPath(
			TopCorner.createPath(density, scope.size),
			color = AppColors.background
		)
		scope.drawPath(
			TopCorner.createPath(density, scope.size),
			color = AppColors.borderTertiary,
			style = SolidStroke.createStroke(density),
		)
		scope.drawPath(
			MiddleLine.createPath(density, scope.size),
			color = AppColors.borderTertiary,
			style = DashedStroke.createDashedStroke(density),
		)
	}

	override fun toString() = "Top"
}
