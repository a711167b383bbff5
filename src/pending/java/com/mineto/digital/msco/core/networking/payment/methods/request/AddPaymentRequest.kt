package com.mineto.digital.msco.core.networking.payment.methods.request

import ie.c_2

/**
 * The id is private, so the constructor is the only way to set it.
 */
data class AddPaymentRequest(
        @c_2("id")
        private val id: String
)
