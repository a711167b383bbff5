/*
 * Holds a stored credit card as exchanged in JSON: four strings plus three flags about expiry and
 * incompleteness, all of them non-null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCreditCardData(
  @Json(name = "id") val id: String,
  @Json(name = "creditCardExpiry") val creditCardExpiry: String,
  @Json(name = "pseudoCardNumber") val pseudoCardNumber: String,
  @Json(name = "brand") val brand: String,
  @Json(name = "creditCardExpired") val creditCardExpired: Boolean,
  @Json(name = "creditCardExpiresThisMonth") val creditCardExpiresThisMonth: Boolean,
  @Json(name = "incomplete") val incomplete: Boolean,
)
