/*
 * Runs entrance animations for a product card, where views fade in from fully transparent and
 * slide up into place. Two private helpers build the single-property animators, and the public
 * methods combine them with the style library's animateTogether and animateSequentially extensions
 * and start them right away.
 */
package productcard.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.delay
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.view.ProgressView
import de.mineto.app.style.view.button.BookmarkButton

class ProductCardAnimator {

    private fun fadeIn(view: View): Animator {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
    }

    private fun slideUpIn(view: View): Animator {
        // Starts 600 pixels below the laid-out position and ends at it; translation is in pixels,
        // so the distance does not scale with screen density.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 600f, 0f)
    }

    fun animateContentIn(contentViewGroup: ConstraintLayout) {
        // Both run in parallel but end at different times: the slide settles at 600 ms while the
        // fade goes on until 1,000 ms.
        animateTogether(
                slideUpIn(contentViewGroup).duration(600),
                fadeIn(contentViewGroup).duration(1_000),
        ).interpolator(DecelerateInterpolator())
                .start()
    }

    fun animateProductCard(
            imageView: ImageView,
            cardView: View,
            progressView: ProgressView,
            bookmarkButton: BookmarkButton
    ) {

        // The image starts at once and the card 200 ms later. The bookmark fade (200 ms) and the
        // progress fade (1,000 ms) are then passed to animateSequentially in that order, with
        // accelerating rather than decelerating easing.
        animateTogether(
                fadeIn(imageView),
                slideUpIn(imageView),
                fadeIn(cardView).delay(200),
                slideUpIn(cardView).delay(200)
        ).duration(600)
                .interpolator(DecelerateInterpolator())
                .animateSequentially(
                        fadeIn(bookmarkButton).duration(200).interpolator(AccelerateInterpolator()),
                        fadeIn(progressView).duration(1_000).interpolator(AccelerateInterpolator())
                )
                .start()
    }

    companion object
}
