/*
 * Plays a two-stage bounce on a view. The first stage is a scale call with both values at 1f, so
 * it only holds the view's size for bounceDurationInMs. The second stage runs for 300 ms, scaling
 * down from 1.1x while moving the view up and back. The view's visibility state switches to
 * debounce mode when the first stage starts and returns to default when the second stage starts.
 */
package bounce

import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import de.mineto.app.style.animation.animations.scale
import de.mineto.app.style.animation.animations.translateY
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onStart

class BounceAnimator {

    private companion object

    fun animateBounce(view: View, bounceDurationInMs: Long) {
        val scale1x = scale(view, 1f, 1f).duration(bounceDurationInMs).onStart {
            view.setVisibilityState(ClickModeDebounce)
        }

        // The current translationY is read once, when this method is called, so the move starts 20
        // units above that position and ends on it.
        val translateYBy20 = translateY(view, view.translationY - 20, view.translationY)
        val scale1_1x = scale(view, 1.1f, 1f).interpolator(AnticipateOvershootInterpolator())
        val together = animateTogether(scale1_1x, translateYBy20).onStart {
            view.setVisibilityState(ClickModeDefault)
        }

        // The second stage lasts 300 ms whatever bounceDurationInMs is. Only the first stage uses
        // the caller's duration.
        animateSequentially(scale1x, together.duration(300)).start()
    }
}
