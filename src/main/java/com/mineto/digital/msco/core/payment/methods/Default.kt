/*
 * Wraps a payment method response in PaymentMethod without overriding any member.
 */
package com.mineto.digital.msco.core.payment.methods

import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse

data class Default(val paymentMethodResponse: PaymentMethodResponse): PaymentMethod(paymentMethodResponse)
