/*
 * Holds a delivery address exchanged as JSON, each property bound to its same-named key; only
 * version may be null, and every other field is a non-null string.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDeliveryAddress(
  @Json(name = "id") val id: String,
  @Json(name = "version") val version: Int?,
  @Json(name = "firstName") val firstName: String,
  @Json(name = "lastName") val lastName: String,
  @Json(name = "street") val street: String,
  @Json(name = "city") val city: String,
  @Json(name = "houseNumber") val houseNumber: String,
  @Json(name = "zipCode") val zipCode: String
)
