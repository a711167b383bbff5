/*
 * Builds the open outline of the lower piece, with convex rounded bottom corners of radius L and
 * concave quarter-circle notches of radius M centred on the two top corners.
 */
package app.style.border

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import de.mineto.app.style.composable.values.Dimensions

internal data object BottomCorner {

	fun createPath(density: Density, size: Size): Path {
		return Path().apply {
			val dim = Dimensions.Radius
			val lRad = with(density) { dim.L.toPx() }
			val l = Size(2 * lRad, 2 * lRad)
			val mRad = with(density) { dim.M.toPx() }
			val m = Size(2 * mRad, 2 * mRad)
			moveTo(x = size.width - mRad, y = 0f)
			// The circle is centred on the top-right corner (width, 0). Sweeping −90° from 180°
			// runs from (width−mRad, 0) to (width, mRad), so the corner bends inward.
			arcTo(
				Rect(Offset(size.width - mRad, - mRad), m), startAngleDegrees = 180f, sweepAngleDegrees = -90f, forceMoveTo = false)
			lineTo(size.width, size.height - lRad)
			arcTo(
				Rect(Offset(size.width - 2 * lRad, size.height - 2 * lRad), l),
				0f,
				90f,
				false
			)
			lineTo(0f + lRad, size.height)
			arcTo(
				Rect(Offset(0f, size.height - 2 * lRad), l),
				90f,
				90f,
				false
			)
			lineTo(0f, mRad)
			// The path ends at (mRad, 0) without closing, so a stroke never draws the top edge.
			arcTo(
				Rect(Offset(- mRad, - mRad), m),
				90f,
				-90f,
				false
			)
		}
	}

	override fun toString() = "Bottom"
}
