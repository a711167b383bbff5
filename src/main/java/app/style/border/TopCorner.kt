/*
 * Builds the open outline of the upper piece, mirroring BottomCorner: convex rounded top corners
 * of radius L and concave notches of radius M centred on the two bottom corners.
 */
package app.style.border

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import de.mineto.app.style.composable.values.Dimensions

internal data object TopCorner {

	fun createPath(density: Density, size: Size): Path {
		return Path().apply {
			val dim = Dimensions.Radius
			val lRad = with(density) { dim.L.toPx() }
			val l = Size(2 * lRad, 2 * lRad)
			val mRad = with(density) { dim.M.toPx() }
			val m = Size(2 * mRad, 2 * mRad)
			moveTo(x = mRad, y = size.height)
			// The circle is centred on (0, height). Sweeping −90° from 0° goes from (mRad, height)
			// up to (0, height−mRad), so the notch bends inward.
			arcTo(Rect(Offset(- mRad, size.height - mRad), m), startAngleDegrees = 0f, sweepAngleDegrees = -90f, forceMoveTo = false)
			lineTo(0f, lRad)
			arcTo(
				Rect(Offset.Zero, l),
				180f,
				90f,
				false
			)
			lineTo(size.width - lRad, 0f)
			arcTo(
				Rect(Offset(size.width - 2 * lRad, 0f), l),
				270f,
				90f,
				false
			)
			lineTo(size.width, size.height - mRad)
			arcTo(
				Rect(Offset(size.width - mRad, size.height - mRad), m),
				270f,
				-90f,
				false
			)
		}
	}

	override fun toString() = "Top"
}
