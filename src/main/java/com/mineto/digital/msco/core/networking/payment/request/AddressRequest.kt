/*
 * Holds an address that Gson writes as JSON and that also supports Java serialization. countryCode
 * and zip are var, so they can change after construction while the others stay fixed.
 */
package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddressRequest(
        @SerializedName("title")
        val title: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName(value = "countryCode")
        var countryCode: String,
        @SerializedName("city")
        val city: String,
        @SerializedName(value = "zip")
        var zip: String,
        @SerializedName("street")
        val street: String
) : Serializable
