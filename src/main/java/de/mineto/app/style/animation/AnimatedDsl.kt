package de.mineto.app.style.animation

import android.view.View
import android.view.animation.Animation
import app.click.debounce.ClickMode
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.ClickModeImmediate
import app.click.debounce.isGone
import app.click.debounce.isVisible
import app.click.debounce.setVisibilityState

/**
 * A DSL (domain-specific-language) to enable fluent [View.setVisibility] configurations inside of an animation.
 *
 * @constructor Creates a DSL.
 *
 * @param delay the delay each configured animation should use
 * @param duration the duration each configured animation should use
 * @param inAnimation the animation to apply on every view showing
 * @param outAnimation the animation to apply on every view hiding
 */
class AnimatedDsl(

    private val delay: Long,

    private val duration: Long,

    private val inAnimation: (Long, Long) -> Animation,

    private val outAnimation: (Long, Long) -> Animation
) {

    /**
     * A null receiver does nothing. ClickModeDefault plays inAnimation only when the view was
     * gone, and the other two modes play outAnimation only when it was visible. Otherwise only the
     * state is set, so repeated calls never restart an animation.
     */
    fun View?.set(visibility: ClickMode) {
        when (visibility) {
            ClickModeDefault.instance -> this?.run {
                val delayLocal = delay
                val durationLocal = duration
                val inAnimationLocal = inAnimation
                when {
                    // The state is assigned before startAnimation, so the animation runs with the
                    // new state already applied.
                    isGone -> {
                        setVisibilityState(ClickModeDefault.instance)
                        startAnimation(inAnimationLocal.invoke(delayLocal, durationLocal))
                    }
                    else -> setVisibilityState(ClickModeDefault.instance)
                }
            }
            ClickModeImmediate.instance -> this?.run {
                val delayLocal = delay
                val durationLocal = duration
                val outAnimationLocal = outAnimation
                when {
                    isVisible -> {
                        setVisibilityState(ClickModeImmediate.instance)
                        startAnimation(outAnimationLocal.invoke(delayLocal, durationLocal))
                    }
                    else -> setVisibilityState(ClickModeImmediate.instance)
                }
            }
            // This behaves exactly like ClickModeImmediate: both play outAnimation with the same
            // delay and duration.
            ClickModeDebounce.instance -> this?.run {
                val delayLocal = delay
                val durationLocal = duration
                val outAnimationLocal = outAnimation
                when {
                    isVisible -> {
                        setVisibilityState(ClickModeDebounce.instance)
                        startAnimation(outAnimationLocal.invoke(delayLocal, durationLocal))
                    }
                    else -> setVisibilityState(ClickModeDebounce.instance)
                }
            }
        }
    }

    /**
     * Views are updated in list order, and an empty list does nothing.
     */
    fun List<View>.set(visibility: ClickMode) =
        forEach { it.set(visibility) }
}
