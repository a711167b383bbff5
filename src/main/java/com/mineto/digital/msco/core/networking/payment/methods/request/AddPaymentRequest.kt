/*
 * Carries one id, which Gson writes as the JSON key id.
 */
package com.mineto.digital.msco.core.networking.payment.methods.request

import com.google.gson.annotations.SerializedName

data class AddPaymentRequest(
        @SerializedName("id")
        private val id: String
)
