/*
 * Carries what payment initialisation returns: the offered payment methods, a price breakdown and
 * the transaction id.
 */
package com.lorrilix.core.networking.payment.response

import com.lorrilix.core.networking.payment.PriceBreakdown
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse
import com.lorrilix.util.network.response.BaseResponse
import kb.c_2

/**
 * No field has a default, so all three must be supplied.
 */
data class InitPaymentResponse(
    @c_2("paymentMethods") val paymentMethods: List<PaymentMethodResponse>,
    @c_2("priceBreakdown") val priceBreakdown: PriceBreakdown,
    @c_2("transactionId") val transactionId: String
) : BaseResponse()
