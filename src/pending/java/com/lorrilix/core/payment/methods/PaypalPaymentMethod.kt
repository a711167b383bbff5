/*
 * Specialises PaymentMethod for PayPal by adding a PayPal background drawable. Every other value
 * comes from the base class.
 */
package com.lorrilix.core.payment.methods

import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse

import resources.R

/**
 * Because this is a data class with a single property, equals and hashCode depend only on the
 * wrapped response.
 */
data class PaypalPaymentMethod(
    val paymentMethodResponse: PaymentMethodResponse
) : PaymentMethod(paymentMethodResponse) {

    override val background: Int
        get() = R.drawable.sh_paypal_background
}
