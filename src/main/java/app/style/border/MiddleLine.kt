/*
 * Builds one straight segment from (width−mRad, height) to (mRad, height), the points where
 * TopCorner's notches meet the bottom edge; TopBorder strokes it dashed.
 */
package app.style.border

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import de.mineto.app.style.composable.values.Dimensions

internal data object MiddleLine {

	fun createPath(density: Density, size: Size): Path {
		return Path().apply {
			val mRad = with(density) { Dimensions.Radius.M.toPx() }
			// line along the bottom edge, between the corner radii
			moveTo(size.width - mRad, size.height)
			lineTo(0f + mRad, size.height)
		}
	}

	override fun toString() = "Middle"
}
