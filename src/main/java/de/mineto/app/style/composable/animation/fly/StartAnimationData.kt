/*
 * Start bounds and an optional painter; the defaults are no painter and a zero rect.
 */
package de.mineto.app.style.composable.animation.fly

import androidx.compose.ui.graphics.painter.Painter

import androidx.compose.ui.geometry.Rect

data class StartAnimationData(
    val painter: Painter? = null,
    val rect: Rect = Rect.Zero,
)
