/*
 * Payment call body that ties a transaction id to its payment details and optional customer
 * details. Gson still serializes the private fields.
 */
package com.lorrilix.core.networking.payment.request

import com.google.gson.annotations.SerializedName

internal data class DoPaymentRequest(
    @SerializedName("transactionId")
    private val transactionId: String,

    @SerializedName("paymentDetails")
    private val paymentDetails: PaymentDetailsRequest,

    @SerializedName("customerDetails")
    private val customerDetails : CustomerDetails?
)
