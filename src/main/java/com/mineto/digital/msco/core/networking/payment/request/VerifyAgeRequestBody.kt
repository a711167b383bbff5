/*
 * Gson request body that sends one transaction id under the key "transactionId".
 */
package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName

data class VerifyAgeRequestBody(
    @SerializedName("transactionId")
    val transactionId: String
)
