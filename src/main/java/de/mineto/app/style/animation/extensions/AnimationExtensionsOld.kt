/*
 * Starts view Animations together with visibility changes. Each helper applies a state through
 * setVisibilityState, or a raw visibility Int, and then starts the Animation that the caller's
 * factory builds from delay and time.
 */
package de.mineto.app.style.animation.extensions

import android.view.View
import android.view.animation.Animation
import app.click.debounce.ClickMode
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.ClickModeImmediate
import app.click.debounce.isGone
import app.click.debounce.isVisible
import app.click.debounce.setVisibilityState

fun View.animation(visibility: ClickMode, delay: Long = 0L, time: Long = 300L, animation: (Long, Long) -> Animation) {
    setVisibilityState(visibility)
    this.startAnimation(animation(delay, time))
}

/**
 * Takes a View visibility constant such as View.VISIBLE directly, instead of a ClickMode.
 */
fun View.animation(visibility: Int, delay: Long = 0L, time: Long = 300L, animation: (Long, Long) -> Animation) {
    this.visibility = visibility
    this.startAnimation(animation(delay, time))
}

/**
 * The factory runs once per view, so each view gets its own Animation instance.
 */
fun List<View>.animation(visibility: ClickMode, delay: Long = 0L, time: Long = 300L, animation: (Long, Long) -> Animation) {
    forEach {
        it.setVisibilityState(visibility)
        it.startAnimation(animation(delay, time))
    }
}

/**
 * The state is set in both branches, but isVisible is read before it changes, so the animation
 * plays only if the view was visible beforehand.
 */
fun View.setOrAnimateToGone(delay: Long, duration: Long, animation: (Long, Long) -> Animation) {
    if (isVisible) {
        setVisibilityState(ClickModeDebounce.instance)
        this.startAnimation(animation(delay, duration))
    } else {
        setVisibilityState(ClickModeDebounce.instance)
    }
}

/**
 * Works like setOrAnimateToGone, but applies ClickModeImmediate.instance.
 */
fun View.setOrAnimateToInvisible(delay: Long, duration: Long, animation: (Long, Long) -> Animation) {
    if (isVisible) {
        setVisibilityState(ClickModeImmediate.instance)
        this.startAnimation(animation(delay, duration))
    } else {
        setVisibilityState(ClickModeImmediate.instance)
    }
}

/**
 * The animation plays only if the view was gone before ClickModeDefault.instance is applied.
 */
fun View.setOrAnimateToVisible(delay: Long, duration: Long, animation: (Long, Long) -> Animation) {
    if (isGone) {
        setVisibilityState(ClickModeDefault.instance)
        this.startAnimation(animation(delay, duration))
    } else {
        setVisibilityState(ClickModeDefault.instance)
    }
}
