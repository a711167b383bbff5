/*
 * Base for payment screen fragments. It gives overridable hooks: a fade-and-slide-out exit that
 * reports completion when the animation ends, a pending-transition hook that completes at once,
 * and a measurement of the content's natural height.
 */
package com.lorrilix.core.payment

import android.view.View

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.i_2

import com.lorrilix.core.support.BaseFragment
import com.lorrilix.core.support.ui.helper.DpConverter
import com.lorrilix.util.util.LifecycleAwareCallback

abstract class PaymentFragment : BaseFragment() {

    /**
     * Fades the root to transparent and moves it 50 dp down at the same time.
     */
    open fun doPaymentActivityDisappearanceTransition(
        fragmentBackgroundView: View,
        completion: LifecycleAwareCallback<Unit>
    ) {
        AdditiveAnimator.animate(rootView)
            .alpha(0F)
            .translationY(DpConverter.convertDpToPx(50F, requireContext()))
            .addEndAction(object : i_2 {
                // Runs whether the animation finished or was cancelled, so the caller always gets
                // its callback.
                override fun onAnimationEnd(cancelled: Boolean) {
                    completion.onComplete(Unit)
                }
            })
            .start()
    }

    open fun finishPendingTransitions(completion: LifecycleAwareCallback<Unit>) {
        completion.onComplete(Unit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun getContentHeight(): Int {
        // The width is held at the view's current width and the height is left unbounded, so
        // measuredHeight is the height the content wants at that width.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(rootView.width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        rootView.measure(widthMeasureSpec, heightMeasureSpec)
        return rootView.measuredHeight
    }

}
