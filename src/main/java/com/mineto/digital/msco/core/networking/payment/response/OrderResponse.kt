/*
 * Holds one order as read from JSON: its positions, optional promotions, payment status and
 * payment messages, total, order number, payment type, date, transaction id, address fields and
 * whether an invoice exists. Each property maps to the JSON key named in its SerializedName
 * annotation.
 */
package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.core.networking.payment.PaymentStatus
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Non-null fields such as orderPositions, orderTotal, orderNr, orderDate and street have no
 * defaults, so Kotlin callers must supply them, while each nullable field defaults to null.
 */
data class OrderResponse(
    @SerializedName("orderPositions")
    val orderPositions: List<OrderPositionResponse>,
    @SerializedName("promotions")
    val promotions: List<PromotionResponse>? = null,
    @SerializedName("paymentStatus")
    val paymentStatus: PaymentStatus? = null,
    @SerializedName("paymentConsumerMessage")
    val paymentConsumerMessage: String? = null,
    @SerializedName("paymentErrorMessage")
    val paymentErrorMessage: String? = null,
    @SerializedName("paymentErrorCode")
    val paymentErrorCode: String? = null,
    @SerializedName("orderTotal")
    val orderTotal: Double,
    @SerializedName("orderNr")
    val orderNr: String,
    @SerializedName("paymentType")
    val paymentType: String,
    @SerializedName("paymentTypeName")
    val paymentTypeName: String? = null,
    @SerializedName("orderDate")
    val orderDate: Date,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("street")
    val street: String,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("hasInvoice")
    val hasInvoice: Boolean,
)
