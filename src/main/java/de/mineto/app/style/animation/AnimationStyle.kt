/*
 * Stores default timings and in/out animation factories; each invoke builds a new AnimatedDsl from
 * the given or default delay and duration, then runs the block on it.
 */
package de.mineto.app.style.animation

import android.view.animation.Animation

class AnimationStyle(

    private val defaultDelay: Long,

    private val defaultDuration: Long,

    private val inAnimation: (Long, Long) -> Animation,

    private val outAnimation: (Long, Long) -> Animation
) {

    operator fun invoke(
        delay: Long = defaultDelay,
        duration: Long = defaultDuration,
        block: AnimatedDsl.() -> Unit
    ) = AnimatedDsl(delay, duration, inAnimation, outAnimation).block()
}
