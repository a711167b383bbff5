package com.mineto.digital.msco.core.networking.payment.methods

import com.google.gson.annotations.SerializedName as ApiFieldName
import java.util.Date

/**
 * Card details, built only when the payment type is CCARD; PAN, holder and expiry may be absent.
 */
data class CreditCardDetailResponse(
    @ApiFieldName("financialInstitution")
    val financialInstitution: String,

    @ApiFieldName("maskedPan")
    val maskedPan: String?,

    @ApiFieldName("cardHolderName")
    val cardHolderName: String?,

    @ApiFieldName("validUntil")
    val validUntil: Date?
): PaymentMethodDetails()
