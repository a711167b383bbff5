package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A country the shop delivers to; the adapter reads name from "countryName" and code from
 * "countryCode".
 */
@JsonClass(generateAdapter = true)
data class RemoteSupportedCountry(
    @Json(name = "countryName") val name: String,
    @Json(name = "countryCode") val code: String
)
