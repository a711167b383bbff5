package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.core.networking.payment.PaymentStatus
import com.google.gson.annotations.SerializedName as ApiFieldName
import java.util.Date

/**
 * Unlike OrderPositionResponse, this does not extend BaseResponse. Payment status, messages,
 * promotions, city and country may be null, while orderNr, transactionId, street, paymentType and
 * orderDate have no default and must be supplied.
 */
data class OrderResponse(
    @ApiFieldName("orderPositions")
    val orderPositions: List<OrderPositionResponse>,
    @ApiFieldName("promotions")
    val promotions: List<PromotionResponse>? = null,
    @ApiFieldName("paymentStatus")
    val paymentStatus: PaymentStatus? = null,
    @ApiFieldName("paymentConsumerMessage")
    val paymentConsumerMessage: String? = null,
    @ApiFieldName("paymentErrorMessage")
    val paymentErrorMessage: String? = null,
    @ApiFieldName("paymentErrorCode")
    val paymentErrorCode: String? = null,
    @ApiFieldName("orderTotal")
    val orderTotal: Double,
    @ApiFieldName("orderNr")
    val orderNr: String,
    @ApiFieldName("paymentType")
    val paymentType: String,
    @ApiFieldName("paymentTypeName")
    val paymentTypeName: String? = null,
    @ApiFieldName("orderDate")
    val orderDate: Date,
    @ApiFieldName("transactionId")
    val transactionId: String,
    @ApiFieldName("city")
    val city: String? = null,
    @ApiFieldName("street")
    val street: String,
    @ApiFieldName("country")
    val country: String? = null,
    @ApiFieldName("hasInvoice")
    val hasInvoice: Boolean,
)
