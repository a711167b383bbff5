package com.lorrilix.core.payment.success

import android.view.View
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

/**
 * Pluggable disappearance animation for the payment success screen; the default implementation
 * also fades backgroundView.
 */
interface PaymentSuccessViewDisappearanceAnimator {
    /**
     * Animates the components of  the receipt view to make them disappear.
     *
     * @param doneButton  Done button of the receipt view.
     * @param receiptDetailsContainer  Receipt container - containing all details.
     * @return The animator animating all containing views as requested.
     */
    fun animatePaymentSuccessViewDisappearance(doneButton: View, receiptDetailsContainer: View, backgroundView: View): AdditiveAnimator
}
