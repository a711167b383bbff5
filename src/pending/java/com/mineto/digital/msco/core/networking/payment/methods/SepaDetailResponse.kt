package com.mineto.digital.msco.core.networking.payment.methods

import ie.ApiFieldName

/**
 * SEPA details; the JSON field maskedIban is read into maskedIBAN.
 */
data class SepaDetailResponse(
    @ApiFieldName("maskedIban")
    val maskedIBAN: String,

    @ApiFieldName("mandateId")
    val mandateId: String
) : PaymentMethodDetails()
