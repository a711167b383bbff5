/*
 * Gson request body that sends one method id under the key "methodId".
 */
package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName

data class PaymentDetailsRequest(
    @SerializedName("methodId")
    val methodId: String
)
