package com.mineto.digital.msco.core.networking.payment.methods

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * SEPA details; the JSON field maskedIban is read into maskedIBAN.
 */
data class SepaDetailResponse(
    @ApiFieldName("maskedIban")
    val maskedIBAN: String,

    @ApiFieldName("mandateId")
    val mandateId: String
) : PaymentMethodDetails()
