package com.mineto.digital.msco.core.networking.payment.methods.response

import ie.c_2

/**
 * Each entry is a mutable PaymentMethodResponse, so items can change after parsing.
 */
data class PaymentMethodsResponse(
        @c_2("paymentMethods")
        val paymentMethods: List<PaymentMethodResponse>
)
