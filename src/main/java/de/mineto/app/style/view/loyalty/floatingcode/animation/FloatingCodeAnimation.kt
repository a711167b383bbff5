/*
 * Shows and hides a floating view by fading it while sliding it vertically by its own measured
 * height with a bounce, over 300 ms. Each method first checks the view's visibility, so showing
 * acts only on a GONE view and hiding only on a VISIBLE one. When the view is laid out with no
 * layout pending, the animation starts at once. Otherwise a one-shot layout listener starts it
 * after the next layout pass, so measuredHeight holds a real value. Showing applies the
 * ClickModeDefault visibility state before animating, while hiding applies ClickModeDebounce only
 * once its animation has ended.
 */
package de.mineto.app.style.view.loyalty.floatingcode.animation

import android.view.View
import android.view.animation.BounceInterpolator
import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.fadeOut
import de.mineto.app.style.animation.animations.translateY
import androidx.core.view.ViewCompat
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onEnd

class FloatingCodeAnimation {

    fun fadeInFloatingButton(view: View) {
        // Calls on a VISIBLE or INVISIBLE view return without doing anything.
        if (view.visibility != View.GONE) return

        view.setVisibilityState(ClickModeDefault.instance)

        // The slide distance comes from measuredHeight, which is only valid after layout; for
        // example, a height of 56 px makes the view rise from 56 px down to 0.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            animateTogether(
                fadeIn(view),
                translateY(view, view.measuredHeight.toFloat(), 0f).interpolator(BounceInterpolator())
            ).duration(300).start()
        } else {
            // The listener waits for the next layout, so both the height and the animation reflect
            // the laid-out view.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the animation runs once and not on
                    // every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    animateTogether(
                        fadeIn(view),
                        translateY(view, view.measuredHeight.toFloat(), 0f).interpolator(BounceInterpolator())
                    ).duration(300).start()
                }
            })
        }
    }

    fun fadeOutFloatingButton(view: View) {
        // Only a VISIBLE view is hidden; a second call made while it is already GONE does nothing.
        if (view.visibility != View.VISIBLE) return

        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            animateTogether(
                fadeOut(view),
                translateY(view, 0f, view.measuredHeight.toFloat()).interpolator(BounceInterpolator())
            ).onEnd {
                // The state changes only after the slide finishes, so the animation stays visible
                // while it plays.
                view.setVisibilityState(ClickModeDebounce.instance)
            }.duration(300).start()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    animateTogether(
                        fadeOut(view),
                        translateY(view, 0f, view.measuredHeight.toFloat()).interpolator(BounceInterpolator())
                    ).onEnd {
                        view.setVisibilityState(ClickModeDebounce.instance)
                    }.duration(300).start()
                }
            })
        }
    }
}
