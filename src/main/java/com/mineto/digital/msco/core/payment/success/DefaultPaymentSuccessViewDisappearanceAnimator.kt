/*
 * Builds the exit animation for the payment-success screen as one chained AdditiveAnimator. The
 * done button slides down and fades. The background then fades while the receipt container
 * shrinks, tilts and travels to an end point, where it shrinks to almost nothing and fades out.
 * When a receipt target view is given, the end point is that view's center on screen, and the
 * target then pulses. start() is not called here; the chain is handed back to the caller.
 */
package com.mineto.digital.msco.core.payment.success

import android.view.View

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.mineto.digital.msco.core.support.ui.helper.DpConverter

class DefaultPaymentSuccessViewDisappearanceAnimator(private val receiptTarget: View?) :
    PaymentSuccessViewDisappearanceAnimator {
    override fun animatePaymentSuccessViewDisappearance(doneButton: View, receiptDetailsContainer: View, backgroundView: View): AdditiveAnimator {

        val receiptEndLocation = IntArray(2)

        // The end point is an (x, y) pair held in an IntArray so it can receive
        // getLocationOnScreen output directly.
        if (receiptTarget != null) {
            receiptTarget.getLocationOnScreen(receiptEndLocation)
            // getLocationOnScreen gives the top-left corner, so adding half the size gives the
            // center; e.g. top-left (100, 600) with size 80x40 gives (140, 620).
            receiptEndLocation[0] += receiptTarget.width / 2
            receiptEndLocation[1] += receiptTarget.height / 2
        } else {
            // Without a target, the end point is the container's own center, taken from its
            // position in its parent; e.g. x=40 and width=200 give 140. The receipt therefore
            // shrinks roughly in place.
            receiptEndLocation[0] = (receiptDetailsContainer.x + receiptDetailsContainer.width / 2).toInt()
            receiptEndLocation[1] = (receiptDetailsContainer.y + receiptDetailsContainer.height / 2).toInt()
        }

        var animator = AdditiveAnimator(500L).target(doneButton)
                .translationY(DpConverter.convertDpToPx(150f, doneButton.context).toFloat())
                .alpha(0f)
                .thenBeforeEnd(100L).target(backgroundView)
                .setDuration(300L)
                .alpha(0f)
                .target(receiptDetailsContainer)
                .scale(0.5f)
                .then().setDuration(800L)
                .rotation(-5f)
                .scale(0.525f)
                .centerY(receiptEndLocation[1].toFloat())
                .thenWithDelay(300L)
                .centerX(receiptEndLocation[0].toFloat())
                .scale(.01f)
                .thenWithDelay(100L)
                .setDuration(400L)
                .rotation(0f)
                .switchDuration(800L)
                .alpha(0f)

        // The pulse is appended only when a target exists, because the fallback end point has no
        // view to animate.
        if (receiptTarget != null) {
            animator = animator.thenWithDelay(400L).target(receiptTarget)
                    .setDuration(150L)
                    .scale(1.2f)
                    .then().scale(1f)
        }

        return animator
    }
}
