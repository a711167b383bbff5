/*
 * Contract for building the payment-success exit animation from the done button, the receipt
 * container and the background views.
 */
package com.mineto.digital.msco.core.payment.success

import android.view.View

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

interface PaymentSuccessViewDisappearanceAnimator {
    fun animatePaymentSuccessViewDisappearance(doneButton: View, receiptDetailsContainer: View, backgroundView: View): AdditiveAnimator
}
