/*
 * Wraps an inflated badge layout in a clickable, focusable frame and animates its counter text by
 * scaling. setBadgeCounter picks the animation: zero shrinks the text to nothing, and any other
 * count pops it slightly above full size before settling at 1. Each new animation cancels the one
 * kept in lastAnimation, so rapid counter updates never run two scale animations on the text at
 * once.
 */
package de.mineto.app.style.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import de.mineto.app.style.databinding.ComponentBadgeActionViewBinding

class BadgeActionView(context: Context) : FrameLayout(context) {

    private val binding: ComponentBadgeActionViewBinding = ComponentBadgeActionViewBinding.inflate(LayoutInflater.from(context), this, true)
    var image: Int = 0
        set(value) {
            field = value
            // A value of 0 is stored but leaves the image view untouched.
            if (value != 0) {
                binding.badgeImage.setImageResource(value)
            }
        }

    private var lastAnimation: AnimatorSet? = null

    init {
        isClickable = true
        isFocusable = true
    }

    private fun playAnimation(animDuration: Long, midState: Float, endState: Float) {
        // Cancelling first lets the new animation start from the current, possibly mid-flight,
        // scale read below rather than competing with the old animator.
        lastAnimation?.cancel()
        val animSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.badgeText, View.SCALE_X, binding.badgeText.scaleX, midState, endState),
                ObjectAnimator.ofFloat(binding.badgeText, View.SCALE_Y, binding.badgeText.scaleY, midState, endState)
            )
            duration = animDuration
        }
        animSet.start()
        lastAnimation = animSet
    }

    fun setBadgeCounter(counter: Int) {
        if (counter == 0) {
            // Hiding starts and passes through the current scale, so the text shrinks straight to
            // 0 over 200 ms; its content is left unchanged.
            playAnimation(200, binding.badgeText.scaleX, SCALE_HIDE)
        } else {
            // Example: a counter of 5 scales from the current value to 1.1 and back to 1.0 over
            // 100 ms while the text becomes 5.
            playAnimation(100, SCALE_UP, SCALE_FINAL)
            binding.badgeText.text = counter.toString()
        }
    }

    fun setBadgeTextBackgroundResource(@DrawableRes resId: Int) {
        binding.badgeText.setBackgroundResource(resId)
    }

    private companion object {
        const val SCALE_HIDE = 0.0f
        const val SCALE_UP = 1.1f
        const val SCALE_FINAL = 1.0f
    }
}
