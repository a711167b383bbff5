/*
 * Chains the payment success exit animation into one AdditiveAnimator: the done button drops and
 * fades, and the background fades. The receipt container shrinks and flies toward the centre of
 * receiptTarget, or shrinks around its own centre when there is none, before fading; a given
 * target then pulses.
 */
package com.lorrilix.core.payment.success

import android.view.View
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.lorrilix.core.support.ui.helper.DpConverter

internal class DefaultPaymentSuccessViewDisappearanceAnimator(private val receiptTarget: View?) : PaymentSuccessViewDisappearanceAnimator {

    override fun animatePaymentSuccessViewDisappearance(doneButton: View, receiptDetailsContainer: View, backgroundView: View): AdditiveAnimator {
        val receiptTargetPoint = IntArray(2)
        // getLocationOnScreen yields the top-left corner in index 0 (x) and index 1 (y), so half
        // the size is added to aim at the centre.
        if (receiptTarget != null) {
            receiptTarget.getLocationOnScreen(receiptTargetPoint)
            receiptTargetPoint[0] = receiptTargetPoint[0] + receiptTarget.width / 2
            receiptTargetPoint[1] = receiptTargetPoint[1] + receiptTarget.height / 2
        } else {
            // width / 2 is integer division before it is added to the float x: x 40.0 with width
            // 201 gives 40 + 100 = 140.
            receiptTargetPoint[0] = (receiptDetailsContainer.x + receiptDetailsContainer.width / 2).toInt()
            receiptTargetPoint[1] = (receiptDetailsContainer.y + receiptDetailsContainer.height / 2).toInt()
        }

        val animator = AdditiveAnimator(500)
                .target(doneButton)
                .translationY(DpConverter.convertDpToPx(150f, doneButton.context))
                .alpha(0f)
                .thenBeforeEnd(100)
                .target(backgroundView)
                .setDuration(300)
                .alpha(0f)
                .target(receiptDetailsContainer)
                .scale(0.5f)
                .then()
                .setDuration(800)
                .rotation(-5f)
                .scale(0.525f)
                .centerY(receiptTargetPoint[1])
                .thenWithDelay(300)
                .centerX(receiptTargetPoint[0])
                .scale(0.01f)
                .thenWithDelay(100)
                .setDuration(400)
                .rotation(0f)
                .switchDuration(800)
                .alpha(0f)

        // Only an existing target is pulsed, scaling to 1.2 and back to 1.0 in 150 ms steps after
        // a 400 ms delay.
        return if (receiptTarget != null) {
            animator.thenWithDelay(400)
                    .target(receiptTarget)
                    .setDuration(150)
                    .scale(1.2f)
                    .then()
                    .scale(1.0f)
        } else {
            animator
        }
    }
}
