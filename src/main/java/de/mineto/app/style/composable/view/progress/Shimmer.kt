/*
 * Draws a loading shimmer in one of two ways. The deprecated composable wraps Compose content in a
 * ShimmerFrameLayout view hosted through AndroidView. The modifier paints an animated linear
 * gradient behind the element. Its infinite transition moves a float from zero to duration plus
 * shadow width, and both gradient end points follow that value, so a band of the given width
 * sweeps across and then restarts.
 */
package de.mineto.app.style.composable.view.progress

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.compose.setContentWithAppTheme
import androidx.compose.animation.core.LinearEasing
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

private const val DEFAULT_SHIMMER_DURATION = 1000
private const val DEFAULT_SHIMMER_WIDTH = 500
private const val DEFAULT_SHIMMER_ANGLE = 270f
/**
 * The alphas are symmetric with full white in the middle, so the band is brightest at its center
 * and fades toward both edges.
 */
private val defaultShimmerColors: ImmutableList<Color> = persistentListOf(
    Color.White.copy(0.3f),
    Color.White.copy(0.5f),
    Color.White.copy(1.0f),
    Color.White.copy(0.5f),
    Color.White.copy(0.3f)
)

@Composable
@Deprecated(
    message = "Don't use this anymore as this uses a xml view under the hood",
    replaceWith = ReplaceWith(
        expression = "Modifier.shimmer()",
        "de.mineto.app.style.composable.view.progress.shimmer"
    ),
    level = DeprecationLevel.WARNING
)
fun Shimmer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // remember has no keys, so the view is built once, with the content from the first
    // composition, and is not rebuilt on recomposition.
    val shimmer = remember {
        ShimmerFrameLayout(context).apply {
            addView(
                ComposeView(context).apply {
                    setContentWithAppTheme(content)
                }
            )
        }
    }
    // The factory returns the remembered view, and the update block restarts the shimmer on each
    // update pass.
    AndroidView(
        factory = { shimmer },
        modifier = modifier,
        update = { it.startShimmer() }
    )
}

/**
 * Modifier to apply a shimmering animation while content is being loaded.
 * @param durationMillis Duration in milliseconds for one shimmer animation cycle.
 * @param widthShadow Width of the shadow effect during the shimmering.
 * @param angleShimmer Angle of the shimmer effect.
 * @param colorsShimmer List of colors representing the shimmer.
 */
fun Modifier.shimmer(
    durationMillis: Int = DEFAULT_SHIMMER_DURATION,
    widthShadow: Int = DEFAULT_SHIMMER_WIDTH,
    angleShimmer: Float = DEFAULT_SHIMMER_ANGLE,
    colorsShimmer: ImmutableList<Color> = defaultShimmerColors
): Modifier = composed {
    // Defaults give 1000 + 500 = 1500, covered linearly in 1000 ms. With start at position minus
    // width, the band spans x -500..0 at the first frame and 1000..1500 at the last, so it enters
    // and leaves fully.
    val shimmeringTransitionDuration = durationMillis + widthShadow
    val shimmeringTransition = rememberInfiniteTransition(label = "shimmerTransition")
    val receivedShimmerAnimationPosition by shimmeringTransition.animateFloat(
        initialValue = 0f,
        targetValue = shimmeringTransitionDuration.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer animation"
    )
    // The angle value is used as the end point's y offset in pixels, so with 270 the gradient axis
    // drops 270 px over its width and the band is drawn tilted.
    background(
        Brush.linearGradient(
            colors = colorsShimmer,
            start = Offset(receivedShimmerAnimationPosition - widthShadow, 0f),
            end = Offset(receivedShimmerAnimationPosition, angleShimmer)
        )
    )
}
