/*
 * Draws three square dots in a centred row that bounce upward one after another, in an endless
 * loop. Each dot owns an Animatable holding its lift as a fraction from 0 (resting) to 1 (raised).
 * A LaunchedEffect per dot waits a staggered delay and then drives that fraction with a repeating
 * keyframe cycle. Each composition reads the three fractions and turns them into an upward shift
 * of fraction times the dot size in pixels, so a dot never rises more than its own height.
 */
package de.mineto.app.style.composable.view.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import de.mineto.app.style.composable.values.Dimensions
import kotlinx.coroutines.delay

private const val DURATION_1200_MS = 1200
private const val DELAY_100_MS = 100L
private const val KEYFRAME_AT_TIME_0 = 0
private const val KEYFRAME_AT_TIME_300 = 300
private const val KEYFRAME_AT_TIME_600 = 600
private const val KEYFRAME_AT_TIME_1200 = 1200
/**
 * The "top" value of 1 means fully raised by one dot height; the "bottom" value of 0 means resting
 * in place.
 */
private const val Y_TOP_POSITION = 1f
private const val Y_BOTTOM_POSITION = 0f

@Composable
fun LoadingAnimation(
    color: Color,
    modifier: Modifier = Modifier
) {
    val size = Dimensions.Size.SM_1
    // Pixel lift for a fraction of 1, for example a dot of 8 dp at density 2 gives 16 px.
    val yPositionOffset = LocalDensity.current.run { (Y_TOP_POSITION * size.toPx()) }
    // remember keeps each Animatable across recompositions, so the running bounce is not
    // restarted.
    val animatedDot1 = remember { Animatable(Y_BOTTOM_POSITION) }
    val animatedDot2 = remember { Animatable(Y_BOTTOM_POSITION) }
    val animatedDot3 = remember { Animatable(Y_BOTTOM_POSITION) }
    listOf(animatedDot1, animatedDot2, animatedDot3).let { list ->
        list.mapIndexed { index, dot ->
            LaunchedEffect(dot) {
                // Each dot starts its bounce a little after the previous one
                delay(index * DELAY_100_MS)
                // Each cycle rises linearly to 1 by 300 ms, falls back by 600 ms and rests until
                // 1200 ms before restarting, so the dots stay 100 ms apart.
                val repeatMode = infiniteRepeatable(
                    animation = keyframes {
                        durationMillis = DURATION_1200_MS
                        Y_BOTTOM_POSITION at KEYFRAME_AT_TIME_0 with LinearEasing
                        Y_TOP_POSITION at KEYFRAME_AT_TIME_300 with LinearEasing
                        Y_BOTTOM_POSITION at KEYFRAME_AT_TIME_600 with LinearEasing
                        Y_BOTTOM_POSITION at KEYFRAME_AT_TIME_1200 with LinearEasing
                    },
                    repeatMode = RepeatMode.Restart
                )
                // With an infinite spec this call keeps suspending, and the coroutine stays here
                // until the effect is cancelled.
                dot.animateTo(Y_TOP_POSITION, animationSpec = repeatMode)
            }
        }
        // Reading value during composition subscribes to the animated state, so each frame
        // recomposes with new positions.
        val yPositions = list.map { it.value }
        Box(
            modifier = modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5)
            ) {
                yPositions.forEach { yPosition ->
                    Box(
                        Modifier
                            .size(size)
                            .graphicsLayer { translationY = -yPosition * yPositionOffset }
                            .background(color = color, shape = RectangleShape))
                }
            }
        }
    }
}
