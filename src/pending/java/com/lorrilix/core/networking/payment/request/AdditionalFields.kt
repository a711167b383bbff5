/*
 * Extra customer fields, loyalty id and email, serialized as one nested JSON object.
 */
package com.lorrilix.core.networking.payment.request

import com.google.gson.annotations.SerializedName

internal data class AdditionalFields(
    @SerializedName("loyaltyId")
    val loyaltyId: String,

    @SerializedName("email")
    val email: String
)
