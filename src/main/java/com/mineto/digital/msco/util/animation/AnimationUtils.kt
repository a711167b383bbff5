package com.mineto.digital.msco.util.animation

import kotlin.math.max
import kotlin.math.min

class AnimationUtils {

    /**
     * clamp returns from whenever from > to, because max is applied last. For example, lerp(10,
     * 20, 0.25) is 12.5, and lerp(10, 20, 1.5) is 20 because progress is clamped first.
     */
    companion object {

        /**
         * Clamps a value to a given range.
         *
         * @param from The minimum value to return.
         * @param to The maximum value to return.
         * @param value The value to clamp.
         * @return The clamped value.
         */
        @JvmStatic
        fun clamp(from: Float, to: Float, value: Float): Float =
            max(from, min(to, value))

        /**
         * Linearly interpolates between from and to by progress.
         *
         * @param from The start value.
         * @param to The end value.
         * @param progress The progress between from and to, clamped to 0.0 to 1.0.
         * @return The interpolated value.
         */
        @JvmStatic
        fun lerp(from: Float, to: Float, progress: Float): Float =
            from + (to - from) * clamp(0f, 1f, progress)
    }
}
