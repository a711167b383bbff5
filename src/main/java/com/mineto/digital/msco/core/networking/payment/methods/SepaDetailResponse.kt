/*
 * SEPA payment details from Gson: a masked IBAN and its mandate id, both non-null.
 */
package com.mineto.digital.msco.core.networking.payment.methods

import com.google.gson.annotations.SerializedName

data class SepaDetailResponse(
    @SerializedName("maskedIban")
    val maskedIBAN: String,

    @SerializedName("mandateId")
    val mandateId: String
) : PaymentMethodDetails()
