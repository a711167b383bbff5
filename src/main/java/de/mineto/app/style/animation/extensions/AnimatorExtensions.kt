package de.mineto.app.style.animation.extensions

import android.animation.Animator
import android.animation.TimeInterpolator
import androidx.core.animation.addListener
import androidx.core.animation.doOnPause
import androidx.core.animation.doOnResume
import java.util.Calendar
import java.util.Locale

/**
 * Sets a delay for the animation
 */
fun Animator.delay(delay: Long): Animator = apply { this.startDelay = delay }

/**
 * Sets a duration for the animation
 */
fun Animator.duration(duration: Long): Animator = apply { this.duration = duration }

/**
 * Sets an interpolator for the animation
 */
fun Animator.interpolator(interpolator: TimeInterpolator): Animator = apply { this.interpolator = interpolator }

private fun newTimeStamp(): Long = Calendar.getInstance(Locale.GERMAN).timeInMillis

/**
 *Gets triggered when the animation gets cancelled
 */
fun Animator.onCancel(block: () -> Unit): Animator = apply {
    // Only the cancel callback is supplied; the other listener callbacks do nothing.
    addListener(onCancel = { block() })
}

/**
 * Gets triggered when the animation has ended
 */
fun Animator.onEnd(block: () -> Unit): Animator = apply { addListener(onEnd = { block() }) }

/**
 * Gets triggered when the animations gets paused
 */
fun Animator.onPause(block: () -> Unit): Animator = apply { doOnPause { block() } }

/**
 * Gets triggered when the animation gets repeated, not the initial start
 */
fun Animator.onRepeat(block: () -> Unit): Animator = apply { addListener(onRepeat = { block() }) }

/**
 * Gets triggered when the animations gets resumed
 */
fun Animator.onResume(block: () -> Unit): Animator = apply { doOnResume { block() } }

/**
 * Gets triggered when the animation gets started
 */
fun Animator.onStart(block: () -> Unit): Animator = apply { addListener(onStart = { block() }) }

/**
 * Repeats the animation to the specified amount of time or infinitely
 */
fun Animator.repeat(times: Int = -1) {
    // -1 means forever; otherwise times counts all runs including the first, so 3 plays three
    // times and 0 or 1 plays once.
    var repeats: Int = times

    var cancelled = false

    this.addListener(onStart = { cancelled = false }, onCancel = { cancelled = true }, onEnd = {
        if (!cancelled && (repeats == -1 || --repeats > 0)) {
            start()
        } else if (!cancelled) {
            // Removes every listener on this animator, including ones added through onStart or
            // onEnd.
            removeAllListeners()
        }
    })

    // Starts at once; callers should not start it again.
    start()
}
