package de.mineto.app.style.composable.view.topbar

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import de.mineto.app.style.composable.values.Dimensions

/**
 * The clip comes before the shadow, so the shadow is drawn inside it.
 */
fun Modifier.topAppBarShadow(): Modifier {
    return this
        .then(
            // Clips away the top edge so the shadow only shows below and at the sides
            clip(
                GenericShape { size, _ ->
                    lineTo(size.width, 0f)
                    // Float.MAX_VALUE leaves the clip without a real bottom edge, so the shadow
                    // below stays visible.
                    lineTo(size.width, Float.MAX_VALUE)
                    lineTo(0f, Float.MAX_VALUE)
                }
            )
        )
        .then(shadow(Dimensions.Elevation.TOOLBAR))
}
