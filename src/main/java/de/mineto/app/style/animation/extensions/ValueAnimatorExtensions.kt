/*
 * Adds an update listener that passes each frame's animator to the lambda and returns the animator
 * for chaining.
 */
package de.mineto.app.style.animation.extensions

import android.animation.ValueAnimator

fun ValueAnimator.updateListener(onUpdateAction: (ValueAnimator) -> Unit): ValueAnimator = apply {
    @Suppress("LABEL_NAME_CLASH")
    addUpdateListener { onUpdateAction(it) }
}
