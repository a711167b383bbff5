package de.mineto.app.style.view.loyalty.floatingcode.animation

import android.view.View
import android.view.animation.BounceInterpolator
import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.fadeOut
import de.mineto.app.style.animation.animations.translateY
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onEnd
import kk.c0_2
import kk.d0_2
import kk.d_2

class FloatingCodeAnimation {

    fun fadeInFloatingButton(view: View) {
        // Only a GONE view animates in. Calls on a VISIBLE or INVISIBLE view are ignored.
        if (view.visibility != View.GONE) return

        c0_2.c(view, d0_2.a)

        // The slide starts at measuredHeight, so it needs a finished layout. A 120 px view rises
        // from 120 to 0 over 300 ms.
        if (androidx.core.view.d0_2.X(view) && !view.isLayoutRequested) {
            animateTogether(
                view.fadeIn(),
                view.translateY(view.measuredHeight.toFloat(), 0f).interpolator(BounceInterpolator())
            ).duration(300).start()
        } else {
            // Not laid out yet or a layout is pending, so wait for the next layout pass to get a
            // real height.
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
                    // Removed first so the animation runs once, not on every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    animateTogether(
                        view.fadeIn(),
                        view.translateY(view.measuredHeight.toFloat(), 0f).interpolator(BounceInterpolator())
                    ).duration(300).start()
                }
            })
        }
    }

    fun fadeOutFloatingButton(view: View) {
        // Only a VISIBLE view animates out. GONE or INVISIBLE views are ignored.
        if (view.visibility != View.VISIBLE) return

        if (androidx.core.view.d0_2.X(view) && !view.isLayoutRequested) {
            animateTogether(
                view.fadeOut(),
                view.translateY(0f, view.measuredHeight.toFloat()).interpolator(BounceInterpolator())
            ).onEnd {
                // Runs only after the 300 ms animation ends, so the view stays shown while it
                // slides down.
                c0_2.c(view, d_2.a)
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
                    // Removed first so the animation runs once, not on every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    animateTogether(
                        view.fadeOut(),
                        view.translateY(0f, view.measuredHeight.toFloat()).interpolator(BounceInterpolator())
                    ).onEnd {
                        c0_2.c(view, d_2.a)
                    }.duration(300).start()
                }
            })
        }
    }
}
