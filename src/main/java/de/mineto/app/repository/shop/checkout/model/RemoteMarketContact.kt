/*
 * Postal contact of a market mapped from JSON: street, zip code and city must be present, while
 * name and house number may be null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMarketContact(
        @Json(name = "name") val name: String?,
        @Json(name = "street") val street: String,
        @Json(name = "houseNumber") val houseNumber: String?,
        @Json(name = "zipCode") val zipCode: String,
        @Json(name = "city") val city: String
)
