package de.mineto.app.style.animation.interpolators

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos

/**
 * Starts fast and slows down towards the end (quadratic ease-out).
 */
class EaseOutInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}

/**
 * Eases in and out with a smooth step: slow at both ends, fastest in the middle.
 */
class SmoothInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = input * input * (3f - 2f * input)
}

/**
 * Accelerates from the start and decelerates into the target, like an item flying to its place.
 */
class FlyInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = (cos((input + 1f) * PI) / 2.0 + 0.5).toFloat()
}

/**
 * For counting numbers: runs quickly through most values and slows down on the last ones
 * (cubic ease-out).
 */
class CountInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val remaining = 1f - input
        return 1f - remaining * remaining * remaining
    }
}

/**
 * Cubic ease-out, used where a value animates towards its end and settles there.
 */
class EasingInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val remaining = 1f - input
        return 1f - remaining * remaining * remaining
    }
}

/**
 * Grows past the target and settles back on it (overshoot with tension 2).
 */
class ScaleInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = input - 1f
        return t * t * ((TENSION + 1f) * t + TENSION) + 1f
    }

    private companion object {
        const val TENSION = 2f
    }
}
