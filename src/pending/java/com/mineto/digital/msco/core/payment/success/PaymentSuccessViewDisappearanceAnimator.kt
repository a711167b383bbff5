package com.mineto.digital.msco.core.payment.success

import android.view.View

import at.wirecube.additiveanimations.additive_animator.f_2

/**
 * Builds the payment-success exit animation and returns it unstarted.
 */
interface PaymentSuccessViewDisappearanceAnimator {
    fun animatePaymentSuccessViewDisappearance(doneButton: View, receiptDetailsContainer: View, backgroundView: View): f_2
}
