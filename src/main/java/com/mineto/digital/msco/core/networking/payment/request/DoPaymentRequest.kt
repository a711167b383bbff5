/*
 * Holds the body for running a payment: a transaction id, payment details and optional customer
 * details. The fields are private, yet Gson still reads them by reflection.
 */
package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName

data class DoPaymentRequest(
        @SerializedName("transactionId")
        private val transactionId: String,
        @SerializedName("paymentDetails")
        private val paymentDetails: PaymentDetailsRequest,
        @SerializedName("customerDetails")
        private val customerDetails: CustomerDetails?
)
