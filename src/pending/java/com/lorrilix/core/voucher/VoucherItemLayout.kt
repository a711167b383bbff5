/*
 * A VoucherView with a fixed background and padding, plus a pair of animations: hide slides, fades
 * and shrinks the row, and show returns it to rest.
 */
package com.lorrilix.core.voucher

import android.content.Context
import android.util.AttributeSet
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import com.lorrilix.core.R
import com.lorrilix.util.animation.interpolator.SpringInterpolator

class VoucherItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VoucherView(context, attrs, defStyleAttr) {

    private val padding: Int by lazy { resources.getDimension(R.dimen.padding).toInt() }

    private val productTranslation: Float by lazy { resources.getDimension(R.dimen.productTranslation) }


    init {
        setBackgroundResource(R.color.voucherBackground)

        // Reading the lazy value once means the dimension is looked up a single time for all four
        // sides.
        val padding: Int = padding
        setPadding(padding, padding, padding, padding)
    }

    fun hide(duration: Long, listener: AnimationEndListener?) {
        val animator: AdditiveAnimator = AdditiveAnimator.animate(this, duration)
        // Moves down by productTranslation, fades to 0 and scales to 0.9 over the given duration.
        // The listener, if any, runs when the animation ends.
        animator.translationY(productTranslation)
                .alpha(0f)
                .scale(0.9f)
        if (listener != null) {
            animator.addEndAction(listener)
        }
        animator.start()
    }

    fun show() {
        val animator: AdditiveAnimator = AdditiveAnimator.animate(this, 400L)
        // Returns to translation 0, full alpha and scale 1 over 400 ms, starting after a 100 ms
        // delay, with a spring interpolator.
        animator.setStartDelay(100)
                .setInterpolator(SpringInterpolator.extraSoftSpring())
                .translationY(0f)
                .alpha(1f)
                .scale(1f)
        animator.start()
    }

}
