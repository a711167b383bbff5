/*
 * Gson model of a payment initialization reply: the offered payment methods, a price breakdown and
 * the transaction id, extending BaseResponse.
 */
package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.payment.PriceBreakdown
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null and has no default, unlike DoPaymentResponse, so Kotlin callers must
 * supply all three.
 */
data class InitPaymentResponse(
    @SerializedName("paymentMethods")
    val paymentMethods: List<PaymentMethodResponse>,

    @SerializedName("priceBreakdown")
    val priceBreakdown: PriceBreakdown,

    @SerializedName("transactionId")
    val transactionId: String
) : BaseResponse()
