/*
 * Overlays painters that fly from one rectangle to another on top of the caller's content.
 * FlyAnimationLayout hands the content a FlyAnimationActions whose callbacks record a rectangle
 * and queue AnimationData entries. AnimatedImages draws one FlyAnimationCanvas for each queued
 * entry that has a painter, and each canvas moves, resizes and fades its painter before reporting
 * back. The queue is emptied only when the finished count reaches its size.
 */
package de.mineto.app.style.composable.animation.fly

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

@Composable
fun FlyAnimationLayout(
    modifier: Modifier = Modifier,
    content: @Composable (FlyAnimationActions) -> Unit,
) {
    // Holds the last rectangle reported through onTargetPositioned; each later onAnimationStarted
    // pairs it with that event's own rect.
    val animationStartRect = remember { mutableStateOf(Rect.Zero) }
    val animationImages = remember { mutableStateListOf<AnimationData>() }
    // Counts finished canvases in the current batch; entries added while others are still flying
    // raise the size this count must reach.
    val finishedAnimationCount = remember { mutableIntStateOf(EMPTY) }

    Box(modifier = modifier) {
        content(
            FlyAnimationActions(
                onTargetPositioned = {
                    animationStartRect.value = it
                },
                onAnimationStarted = {
                    it.painter?.let { painter ->
                        animationImages.add(AnimationData(it.rect, animationStartRect.value, painter))
                    }
                },
            ),
        )
        AnimatedImages(
            images = animationImages,
            onAnimationFinished = {
                finishedAnimationCount.intValue += 1
                if (finishedAnimationCount.intValue >= animationImages.size) {
                    // Clearing only after every queued entry has finished keeps running canvases
                    // composed; clearing earlier would remove them mid-flight.
                    animationImages.clear()
                    finishedAnimationCount.intValue = EMPTY
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Composable
private fun AnimatedImages(
    images: List<AnimationData>,
    onAnimationFinished: (AnimationData) -> Unit,
    modifier: Modifier = Modifier,
) {
    images.forEach {
        it.painter?.let { painter ->
            FlyAnimationCanvas(
                painter = painter,
                startRect = it.startRect,
                targetRect = it.targetRect,
                onAnimationFinished = {
                    onAnimationFinished(it)
                },
                modifier = modifier,
            )
        }
    }
}

@Composable
private fun FlyAnimationCanvas(
    painter: Painter,
    startRect: Rect,
    targetRect: Rect,
    onAnimationFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Duration, start values and alpha are remembered, so they stay fixed from this canvas's first
    // composition.
    val duration = remember { calculateDuration(startRect, targetRect) }
    val offsetX = remember { Animatable(startRect.left) }
    val offsetY = remember { Animatable(startRect.top) }
    val targetSize = remember { Animatable(startRect.width) }
    val alpha = remember { Animatable(0f) }
    // Both dimensions use the animated width, so the painter is always drawn as a square.
    val targetRectSize = Size(targetSize.value, targetSize.value)

    // Keyed on Unit, so it runs once per canvas: alpha fades in first, then position and size
    // animate in parallel over the same duration.
    LaunchedEffect(Unit) {
        alpha.animateTo(1f)
        launch {
            offsetX.animateTo(
                targetValue = targetRect.left,
                animationSpec = tween(duration),
            )
        }
        launch {
            offsetY.animateTo(
                targetValue = targetRect.top,
                animationSpec = tween(duration),
            )
        }
        launch {
            targetSize.animateTo(
                targetValue = targetRect.width,
                animationSpec = tween(duration),
            )
            // Only the size coroutine fades out and reports back, because all three tweens share
            // one duration and end together.
            alpha.animateTo(0f)
            onAnimationFinished()
        }
    }

    Canvas(modifier) {
        val x = offsetX.value
        val y = offsetY.value

        // Translating the canvas places the painter at the animated top-left corner; the finally
        // block undoes the shift even if drawing throws.
        drawContext.transform.translate(x, y)
        try {
            with(painter) {
                draw(targetRectSize, alpha.value)
            }
        } finally {
            drawContext.transform.translate(-x, -y)
        }
    }
}

// Duration in milliseconds: half the travelled distance in pixels, capped at 1000.
fun calculateDuration(startRect: Rect, targetRect: Rect): Int {
    val dx = targetRect.left - startRect.left
    val dy = targetRect.top - startRect.top
    // Measures the straight-line distance between top-left corners. For example, dx 300 and dy 400
    // give 500 px and so 250 ms, while any distance of 2000 px or more hits the 1000 ms cap.
    val distance = sqrt(dx.pow(SQUARE) + dy.pow(SQUARE))
    val timePerPixel = .5f
    return min(1_000f, distance.times(timePerPixel))
        .toInt()
}

private const val EMPTY = 0
private const val SQUARE = 2
