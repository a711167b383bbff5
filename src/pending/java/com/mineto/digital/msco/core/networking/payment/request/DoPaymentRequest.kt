package com.mineto.digital.msco.core.networking.payment.request

import ie.c_2

/**
 * Only customerDetails may be null. The transaction id and payment details are required.
 */
data class DoPaymentRequest(
        @c_2("transactionId")
        private val transactionId: String,
        @c_2("paymentDetails")
        private val paymentDetails: PaymentDetailsRequest,
        @c_2("customerDetails")
        private val customerDetails: CustomerDetails?
)
