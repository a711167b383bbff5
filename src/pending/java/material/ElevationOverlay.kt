/*
 * Declares two top-level values through Q0 and computes a foreground color from a color and an
 * elevation.
 */
package material

import E0.E_2
import E0.s_2
import Q0.E0_2
import X1.h_2
import androidx.compose.runtime.Composable
import k1.v0_2
import kotlin.math.ln

val LocalElevationOverlay: E0_2<E_2> = Q0.f { s_2 }

val LocalAbsoluteTonalElevation: E0_2<h_2> = (Q0.d {
    return@d h_2(0f)
})

// The overlay's alpha grows logarithmically with the elevation.
@Composable
fun foregroundColor(color: v0_2, elevation: Float): v0_2 {
    // Elevation 0 gives 0.02 and elevation 1 gives about 0.051.
    val overlays = ((ln(elevation + 1) * 4.5f) + 2.0f) / 100.0f
    return E0.b(color).p(overlays)
}
