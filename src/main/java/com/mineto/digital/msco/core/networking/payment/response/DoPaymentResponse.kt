/*
 * Gson model of a payment result: transaction id, discounted total, status, and error message and
 * code, plus whatever PaymentRedirectResponse declares.
 */
package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.payment.PaymentStatus
import com.google.gson.annotations.SerializedName

/**
 * Only paymentErrorCode has no default, so Kotlin callers must always pass it.
 */
data class DoPaymentResponse(
    @SerializedName("transactionId")
    val transactionId: String? = null,

    @SerializedName("discountedTotal")
    val discountedTotal: Double = 0.0,

    @SerializedName("paymentStatus")
    val paymentStatus: PaymentStatus? = null,

    @SerializedName("paymentErrorMessage")
    val paymentErrorMessage: String? = null,

    @SerializedName("paymentErrorCode")
    val paymentErrorCode: String?
) : PaymentRedirectResponse()
