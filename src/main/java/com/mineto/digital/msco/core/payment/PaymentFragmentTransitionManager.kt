/*
 * Switches between two payment fragments over a shared background view in three staggered steps.
 * The old content fades and slides down 50dp, the background height then animates to the new
 * fragment's measured content height after 75 ms, and the new content fades in and slides into
 * place 150 ms after that. prepareAddAnimation must put the new view in the starting state that
 * the last step animates from.
 */
package com.mineto.digital.msco.core.payment

import android.view.View
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator
import com.mineto.digital.msco.core.support.transitions.BaseFragmentTransitionManager
import com.mineto.digital.msco.util.util.ConverterUtils

open class PaymentFragmentTransitionManager(
    val backgroundView: View,
    val from: PaymentFragment,
    to: PaymentFragment
) : BaseFragmentTransitionManager<PaymentFragment, PaymentFragment>(from, to) {

    override fun createAddAnimation(): SubclassableAdditiveViewAnimator<*> {
        return AdditiveAnimator()
            .target(from.rootView)
            .alpha(0.0f)
            .translationY(ConverterUtils.convertDpToPx(50f, from.requireContext()).toFloat())
            .thenWithDelay(75)
            .target(backgroundView)
            .height(mTo.contentHeight)
            .thenWithDelay(150)
            .target(mTo.rootView)
            .alpha(1.0f)
            .translationY(0f)
    }

    override fun prepareAddAnimation() {
        // Starts invisible and 50dp low, matching the alpha 1 and translationY 0 targets of the
        // add animation.
        mTo.rootView.alpha = 0f
        mTo.rootView.translationY = ConverterUtils.convertDpToPx(50f, from.requireContext()).toFloat()
    }

    override fun createRemoveAnimation(): AdditiveAnimator {
        // Removal only fades out the incoming fragment's root and leaves the background height
        // unchanged.
        return AdditiveAnimator()
            .target(mTo.rootView)
            .alpha(0f)
    }

    override fun prepareRemovalAnimation() {
        //do nothing
    }

    override fun resetFromView() {
        //do nothing
    }
}
