/*
 * Adds two TextView helpers: a counting animation of the displayed integer and a strike-through
 * property backed by the paint flags.
 */
package de.mineto.app.style.view.extensions

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.widget.TextView
import de.mineto.app.style.animation.interpolators.EasingInterpolator

fun TextView.countingAnimation(
    oldValue: Int,
    currentValue: Int,
    animationEnd: (() -> Unit)? = null
) {
    // Counts from oldValue to currentValue over 2000 ms with easing and writes each intermediate
    // integer as the text. For example, 0 to 100 shows the rising values and ends on 100.
    val valueAnimator = ValueAnimator.ofInt(oldValue, currentValue).apply {
        duration = 2000L
        interpolator = EasingInterpolator()
        addUpdateListener { animation ->
            text = animation.animatedValue.toString()
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) { animationEnd?.invoke() }
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit

        })
    }
    valueAnimator.start()
}

var TextView.striked: Boolean
    get() = paintFlags and STRIKE_THRU_TEXT_FLAG != 0
    set(isEnabled) {
        // Sets or clears only the strike-through bit and leaves the other paint flags as they are.
        paintFlags = if (isEnabled) paintFlags or STRIKE_THRU_TEXT_FLAG
        else paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
    }
