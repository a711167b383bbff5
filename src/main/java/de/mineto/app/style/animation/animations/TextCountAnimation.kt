package de.mineto.app.style.animation.animations

import android.animation.Animator
import android.animation.ValueAnimator
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.updateListener
import de.mineto.app.style.animation.interpolators.CountInterpolator

/**
 * Returns an animation that counts from [oldValue] to [currentValue] and passes each animated value to [animatedValue].
 */
fun countingAnimation(
    oldValue: Int,
    currentValue: Int,
    animatedValue: (Any?) -> Unit
): Animator = ValueAnimator.ofInt(oldValue, currentValue)
                .updateListener {
                    // ofInt produces Int values, but they are passed on as Any?, so callers cast
                    // them back to Int.
                    animatedValue(it.animatedValue)
                }
                .interpolator(CountInterpolator())
