package de.mineto.app.style.composable.animation.fly

import Q3.f_2

import androidx.compose.ui.geometry.Rect

/**
 * Defaults are no painter and Rect.Zero, an empty rect at origin.
 */
data class StartAnimationData(
    val painter: f_2? = null,
    val rect: Rect = Rect.Zero,
)
