/*
 * Runs a short grow-and-shrink pulse on the amount text of the bound layout, with at most one
 * pulse running at a time. Through AnimationDuration, the caller chooses whether the pulse plays
 * over 300 ms or finishes at once.
 */
package de.mineto.app.telnolix.customviews

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import app.ui.binding.ProductAmountBinding
import de.mineto.app.style.animation.extensions.animateTogether

class ProductAmountAnimator(
    private val binding: ProductAmountBinding
) {
    companion object

    private var currentAnimator: Animator? = null

    /**
     * A zero duration still runs the animator, which then lands straight on its end values of
     * scale 1.0.
     */
    sealed class AnimationDuration(val durationMillis: Long) {
        object Animated : AnimationDuration(300L)
        object NoAnimation : AnimationDuration(0L)

        override fun toString(): String {
            return when (this) {
                Animated -> "YES"
                NoAnimation -> "NO"
            }
        }
    }

    fun pulse(shouldAnimate: AnimationDuration) {
        with(binding) {
            // Ending the running pulse snaps it to scale 1.0 first, so a new pulse never starts
            // from a half-grown text.
            currentAnimator?.end()

            currentAnimator = animateTogether(
                ObjectAnimator.ofFloat(amountText, View.SCALE_X, 1.0f, 1.1f, 1.0f),
                ObjectAnimator.ofFloat(amountText, View.SCALE_Y, 1.0f, 1.1f, 1.0f),
            ).apply {
                duration = shouldAnimate.durationMillis
                start()
            }
        }
    }
}
