package app.style.border

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import de.mineto.app.style.composable.values.Dimensions

internal data object DashedStroke {

	/**
	 * The dash and the gap both use Dimensions.Dash.M, and the width uses Dimensions.Border.M. A
	 * phase of 0 starts with a dash at the start of the path.
	 */
	fun createDashedStroke(density: Density): Stroke {
		val dash = Dimensions.Dash
		val border = Dimensions.Border
		val dashIntervalPx = with(density) { dash.M.toPx() }
		val dashLengthPx = with(density) { dash.M.toPx() }
		val dashStrokePx = with(density) { border.M.toPx() }
		val dashPathEffect = PathEffect.dashPathEffect(
			intervals = floatArrayOf(dashIntervalPx, dashLengthPx),
			phase = 0f
		)
		return Stroke(
			width = dashStrokePx,
			pathEffect = dashPathEffect
		)
	}

	override fun toString() = "Dashed"
}
