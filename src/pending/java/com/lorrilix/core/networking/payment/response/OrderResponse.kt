/*
 * Holds a whole order read from JSON: its line items as OrderPositionResponse entries, optional
 * promotions, the payment outcome, the total, identifiers, the date and the address. Loyalty point
 * counts arrive in nullable private fields and are read through the two computed properties below.
 */
package com.lorrilix.core.networking.payment.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.base.response.PromotionResponse
import com.lorrilix.core.networking.payment.PaymentStatus
import java.util.Date

data class OrderResponse(
    @SerializedName("orderPositions") val orderPositions: List<OrderPositionResponse>,
    @SerializedName("promotions") val promotions: List<PromotionResponse>? = null,
    @SerializedName("paymentStatus") val paymentStatus: PaymentStatus? = null,
    @SerializedName("paymentConsumerMessage") val paymentConsumerMessage: String? = null,
    @SerializedName("paymentErrorMessage") val paymentErrorMessage: String? = null,
    @SerializedName("paymentErrorCode") val paymentErrorCode: String? = null,
    @SerializedName("orderTotal") val orderTotal: Double,
    @SerializedName("orderNr") val orderNr: String,
    @SerializedName("paymentType") val paymentType: String,
    @SerializedName("paymentTypeName") val paymentTypeName: String? = null,
    @SerializedName("orderDate") val orderDate: Date,
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("city") val city: String? = null,
    @SerializedName("street") val street: String,
    @SerializedName("country") val country: String? = null,
    @SerializedName("earnedLoyaltyPoints") private val _earnedLoyaltyPoints: Int?,
    @SerializedName("burnedLoyaltyPoints") private val _burnedLoyaltyPoints: Int?
) {

    /**
     * Turns a missing or null value into 0, so a payload with "burnedLoyaltyPoints": null reads as
     * 0 and callers can add or compare without null checks.
     */
    val burnedLoyaltyPoints: Int
        get() = _burnedLoyaltyPoints ?: 0

    /**
     * Follows the same rule for earned points: a stored 12 reads as 12 and an absent value reads
     * as 0.
     */
    val earnedLoyaltyPoints: Int
        get() = _earnedLoyaltyPoints ?: 0

}
