package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.payment.PaymentStatus
import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Every field except paymentErrorCode has a default, so constructing this always requires passing
 * paymentErrorCode, even if only null.
 */
data class DoPaymentResponse(
    @ApiFieldName("transactionId")
    val transactionId: String? = null,

    @ApiFieldName("discountedTotal")
    val discountedTotal: Double = 0.0,

    @ApiFieldName("paymentStatus")
    val paymentStatus: PaymentStatus? = null,

    @ApiFieldName("paymentErrorMessage")
    val paymentErrorMessage: String? = null,

    @ApiFieldName("paymentErrorCode")
    val paymentErrorCode: String?
) : PaymentRedirectResponse()
