/*
 * Wraps a payment method response with the base PaymentMethod behaviour and no overrides.
 */
package com.lorrilix.core.payment.methods

import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse

data class Default(
    val paymentMethodResponse: PaymentMethodResponse
) : PaymentMethod(
    paymentMethodResponse
)
