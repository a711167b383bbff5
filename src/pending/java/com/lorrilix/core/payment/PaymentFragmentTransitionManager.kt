/*
 * Animates a swap between two payment fragments that share one background view. The add runs in
 * stages. First the old content fades out and drops by 50 dp. Then, 75 ms later, the background
 * resizes to the new content's measured height. Then, 150 ms after that, the new content fades in
 * and slides back to its place. prepareAddAnimation must run first so the new content starts
 * hidden and offset. Removal only fades the new content out.
 */
package com.lorrilix.core.payment

import android.view.View

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.a0_2

import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager
import com.lorrilix.util.util.ConverterUtils

open class PaymentFragmentTransitionManager(
    val backgroundView: View,
    val from: PaymentFragment,
    to: PaymentFragment
) : BaseFragmentTransitionManager<PaymentFragment, PaymentFragment>(from, to) {

    override fun createAddAnimation(): a0_2<*> {
        return AdditiveAnimator()
            .target(from.rootView)
                .alpha(0f)
                .translationY(ConverterUtils.convertDpToPx(50f, from.requireContext()))
            .thenWithDelay(75)
            .target(backgroundView)
                .height(mTo.getContentHeight())
            .thenWithDelay(150)
            .target(mTo.rootView)
                .alpha(1f)
                .translationY(0f)
    }

    override fun createRemoveAnimation(): AdditiveAnimator {
        return AdditiveAnimator()
            .target(mTo.rootView)
                .alpha(0f)
    }

    override fun prepareAddAnimation() {
        mTo.rootView.alpha = 0f
        // This is the same 50 dp offset that the add animation brings back to zero.
        mTo.rootView.translationY = ConverterUtils.convertDpToPx(50f, from.requireContext())
    }

    override fun prepareRemovalAnimation() { }

    override fun resetFromView() { }
}
