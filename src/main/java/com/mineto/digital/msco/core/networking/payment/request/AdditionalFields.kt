/*
 * Holds the extra customer data, the loyalty id and the email, that goes inside CustomerDetails.
 */
package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName

data class AdditionalFields(
        @SerializedName("loyaltyId")
        val loyaltyId: String,
        @SerializedName("email")
        val email: String
)
