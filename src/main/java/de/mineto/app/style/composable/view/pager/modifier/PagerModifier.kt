package de.mineto.app.style.composable.view.pager.modifier

import androidx.compose.ui.util.lerp
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.absoluteValue
import androidx.compose.foundation.pager.PagerState

/**
 * Modifier to apply transformations on HorizontalPager item
 */

private const val SCALE_LINEAR_INTERPOLATION_LOWER_BOUND = 0.9f
private const val SCALE_LINEAR_INTERPOLATION_UPPER_BOUND = 1f

/**
 * Transforms the [HorizontalPager] item. When the item is not focused it scales to a default size of 0.9f.
 *
 * @param pagerState  The [PagerState] associated with the [HorizontalPager].
 * @param page  The index of the [HorizontalPager] item to apply transformations.
 * @param scaleLowerBound The lower bound for the linear interpolation.
 * @param scaleUpperBound The upper bound for the linear interpolation.
 */
fun Modifier.downScaleUnfocused(
    page: Int,
    pagerState: PagerState,
    scaleLowerBound: Float = SCALE_LINEAR_INTERPOLATION_LOWER_BOUND,
    scaleUpperBound: Float = SCALE_LINEAR_INTERPOLATION_UPPER_BOUND
): Modifier {
    // Scaling inside a graphics layer leaves the item's measured size and its neighbours'
    // positions unchanged.
    return this.composed {
        graphicsLayer {
            // Taking the absolute value and clamping to 0..1 means a raw -0.3 becomes 0.3, and
            // anything past 1 counts as 1, so the scale stops shrinking there.
            val currentPageOffset = (pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
                .absoluteValue
                .coerceIn(0.0f, 1.0f)

            // Linear interpolation between the lower and upper bound
            val scale = lerp(
                scaleLowerBound,
                scaleUpperBound,
                1f - currentPageOffset
            )
            // The same factor on both axes keeps the aspect ratio.
            scaleX = scale
            scaleY = scale
        }
    }
}
