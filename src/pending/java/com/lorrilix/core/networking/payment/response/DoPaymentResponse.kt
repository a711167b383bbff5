/*
 * Holds the outcome of a payment attempt: transaction id, discounted total, status and error
 * details.
 */
package com.lorrilix.core.networking.payment.response

import com.lorrilix.core.networking.payment.PaymentStatus
import kb.c_2

/**
 * Only paymentErrorCode lacks a default, so every direct construction must pass it.
 */
data class DoPaymentResponse(
    @c_2("transactionId") val transactionId: String? = null,
    @c_2("discountedTotal") val discountedTotal: Double = 0.0,
    @c_2("paymentStatus") val paymentStatus: PaymentStatus? = null,
    @c_2("paymentErrorMessage") val paymentErrorMessage: String? = null,
    @c_2("paymentErrorCode") val paymentErrorCode: String?
) : PaymentRedirectResponse()
