/*
 * Clamps floats to a range and interpolates linearly with progress held in 0..1. For example,
 * lerp(10, 20, 1.5) gives 20 and lerp(10, 20, 0.25) gives 12.5.
 */
package com.lorrilix.util.animation

import kotlin.math.max
import kotlin.math.min

class AnimationUtils {

    companion object {

        @JvmStatic
        fun clamp(from: Float, to: Float, value: Float): Float = max(from, min(to, value))

        @JvmStatic
        fun lerp(from: Float, to: Float, progress: Float): Float {
            return from + (to - from) * clamp(0.0f, 1.0f, progress)
        }
    }

}
