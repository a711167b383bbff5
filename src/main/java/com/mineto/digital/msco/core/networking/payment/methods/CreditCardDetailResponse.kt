/*
 * Credit card details read by Gson. Only the financial institution is required; the masked PAN,
 * holder name and validity date may be null.
 */
package com.mineto.digital.msco.core.networking.payment.methods

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CreditCardDetailResponse(
    @SerializedName("financialInstitution")
    val financialInstitution: String,

    @SerializedName("maskedPan")
    val maskedPan: String?,

    @SerializedName("cardHolderName")
    val cardHolderName: String?,

    @SerializedName("validUntil")
    val validUntil: Date?
): PaymentMethodDetails()
