/*
 * Holds the four address parts that Gson writes as the validation request body; with private
 * fields, callers can only use the constructor.
 */
package com.lorrilix.core.networking.address

import com.google.gson.annotations.SerializedName

data class AddressValidationRequest(
    @SerializedName("countryCode")
    private val countryCode: String,

    @SerializedName("city")
    private val city: String,

    @SerializedName("zip")
    private val zip: String,

    @SerializedName("street")
    private val street: String
)
