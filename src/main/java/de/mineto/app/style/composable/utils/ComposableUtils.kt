/*
 * Canvas geometry for a teaser circle, a compact-width check on box constraints, and hex-to-Color
 * parsing that logs and returns null on failure.
 */
package de.mineto.app.style.composable.utils

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.values.Dimensions
import app.logging2.Logger2

object ComposableUtils {
    private const val LOGGING_TAG = "ComposableUtils"
    /**
     * A divisor, not a factor: dividing by it halves the value.
     */
    private const val HALF = 2f
    
    
    /**
     * The center sits one full canvas width left of the canvas, at half its height.
     */
    fun calcTeaserCircleCenter(canvasWidth: Float, canvasHeight: Float): Offset = Offset(-canvasWidth, canvasHeight / HALF)
    
    /**
     * Radius is 1.66 times the width; for width 100 the center is at x -100 and the radius 166, so
     * the circle reaches x 66, about two thirds across.
     */
    fun calcTeaserCircleRadius(canvasWidth: Float) = (canvasWidth * 0.66f) + canvasWidth
    
    /**
     * The comparison is inclusive, so a width exactly equal to COMPACT_WIDTH counts as compact.
     */
    fun BoxWithConstraintsScope.isCompact() = maxWidth <= Dimensions.Size.COMPACT_WIDTH
    
    // Returns null if the hex string cannot be parsed
    fun transformToColor(colorHex: String): Color? = try {
        Color(AndroidColor.parseColor(colorHex))
    } catch (err: Exception) {
        // The catch covers any Exception from parsing, logged under the tag
        // "ComposableUtils@transformToColor".
        Logger2.logSafely("Given Hex string $colorHex could not be transformed to any color.", err, "$LOGGING_TAG@transformToColor")
        null
    }
}
