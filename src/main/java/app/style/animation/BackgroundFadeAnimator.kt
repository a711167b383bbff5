/*
 * Swaps a view's background with a fade. The view fades out over 200 ms, gets the new drawable
 * when that fade ends, then fades back in over 200 ms.
 */
package app.style.animation

import android.graphics.drawable.Drawable
import android.view.View
import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.fadeOut
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.onEnd

/**
 * A small helper class to separate the animation logic from the UI / the view.
 */
class BackgroundFadeAnimator {
    fun animateBackgroundChange(
        view: View,
        background: Drawable,
        onAnimationDone: () -> Unit,
    ) {
        // Applying the drawable in the fade-out end handler makes the swap happen while the view
        // is faded out.
        val fadeOutAnim = fadeOut(view)
            .onEnd { view.applyBackground(background) }
            .duration(duration = 200)
        val fadeInAnim = fadeIn(view)
            .duration(duration = 200)
        // onEnd is attached to the combined sequence, so onAnimationDone runs only after the
        // fade-in has finished too.
        with(animateSequentially(fadeOutAnim, fadeInAnim)) {
            onEnd {
                onAnimationDone()
            }
        }.start()
    }

    private fun View.applyBackground(drawable: Drawable) {
        background = drawable
    }

    companion object
}
