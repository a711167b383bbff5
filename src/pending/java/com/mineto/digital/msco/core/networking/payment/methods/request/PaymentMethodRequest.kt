package com.mineto.digital.msco.core.networking.payment.methods.request

import com.mineto.digital.msco.core.networking.payment.PaymentType
import ie.c_2

/**
 * The list is private: it is set once at construction and cannot be read from outside.
 */
data class PaymentMethodRequest(
        @c_2("nativelySupportedPaymentTypes")
        private val nativelySupportedPaymentTypes: List<PaymentType>
)
