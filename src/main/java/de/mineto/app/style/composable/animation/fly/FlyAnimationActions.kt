/*
 * Bundles callbacks that report a target's bounds and an animation start.
 */
package de.mineto.app.style.composable.animation.fly

import androidx.compose.ui.geometry.Rect

data class FlyAnimationActions(
    val onTargetPositioned: (Rect) -> Unit,
    val onAnimationStarted: (StartAnimationData) -> Unit,
)
