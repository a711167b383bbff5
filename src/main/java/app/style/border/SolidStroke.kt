/*
 * Creates a plain stroke whose width is Dimensions.Border.S converted to pixels, with no dash
 * effect.
 */
package app.style.border

import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import de.mineto.app.style.composable.values.Dimensions

internal data object SolidStroke {

	fun createStroke(density: Density): Stroke {
		return with(Dimensions.Border) {
			val width =
				density.run { S.toPx() }
			Stroke(width)
		}
	}

	override fun toString() = "Border"
}
