/*
 * SEPA details; the JSON key maskedIban fills the maskedIBAN property, next to mandateId.
 */
package com.lorrilix.core.networking.payment.methods

import com.google.gson.annotations.SerializedName

data class SepaDetailResponse(
    @SerializedName("maskedIban")
    val maskedIBAN: String,
    @SerializedName("mandateId")
    val mandateId: String
) : PaymentMethodDetails()
