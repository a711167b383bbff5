/*
 * Holds a fly animation's start and target bounds, plus an optional painter.
 */
package de.mineto.app.style.composable.animation.fly

import androidx.compose.ui.graphics.painter.Painter

import androidx.compose.ui.geometry.Rect

internal data class AnimationData(
    val startRect: Rect,
    val targetRect: Rect,
    val painter: Painter?,
)
