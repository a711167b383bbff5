package com.mineto.digital.msco.util.animation.interpolator

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.exp

/**
 * A damped spring: it overshoots its end a little and settles there. [damping] is how fast the swing
 * dies out (smaller settles sooner), [frequency] the spring's angular frequency (higher swings faster).
 */
class SpringInterpolator @JvmOverloads constructor(
    private val damping: Double = 0.15,
    private val frequency: Double = 12.0
) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        if (input >= 1f) return 1f
        return (1.0 - exp(-input / damping) * cos(frequency * input)).toFloat()
    }

    companion object {
        /** A slower spring with a softer swing. */
        @JvmStatic
        fun softSpring(): SpringInterpolator = SpringInterpolator(0.2, 9.0)

        /** The slowest, softest spring. */
        @JvmStatic
        fun extraSoftSpring(): SpringInterpolator = SpringInterpolator(0.25, 7.0)
    }
}
