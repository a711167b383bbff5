/*
 * Pay-at-cash-register details; the JSON key basketId fills the transactionId property.
 */
package com.lorrilix.core.networking.payment.methods

import com.google.gson.annotations.SerializedName

data class PayAtCashDetailResponse(
    @SerializedName("basketId")
    val transactionId: String
) : PaymentMethodDetails()
