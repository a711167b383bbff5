/*
 * Wraps AnimatedVisibility so content fades in and out linearly over 300 ms each way, replacing
 * the default enter and exit transitions. The content keeps its AnimatedVisibilityScope receiver,
 * so callers can still add animations per child.
 */
package de.mineto.app.style.composable.view.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
fun FadeInFadeOutAnimation(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(300, easing = LinearEasing)),
        exit = fadeOut(animationSpec = tween(300, easing = LinearEasing)),
        content = { content() }
    )
}
