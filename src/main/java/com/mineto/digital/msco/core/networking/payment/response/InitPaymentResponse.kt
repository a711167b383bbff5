package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.payment.PriceBreakdown
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Every field is non-null with no default, so all three must be supplied when constructing this.
 */
data class InitPaymentResponse(
    @ApiFieldName("paymentMethods")
    val paymentMethods: List<PaymentMethodResponse>,

    @ApiFieldName("priceBreakdown")
    val priceBreakdown: PriceBreakdown,

    @ApiFieldName("transactionId")
    val transactionId: String
) : BaseResponse()
