/*
 * Holds two prices as strings, read from JSON; both are required and non-null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRequestedProductPricing(
  @field:Json(name = "currentRetailPrice")
  val currentRetailPrice: String,

  @field:Json(name = "currentPrice")
  val currentPrice: String
)
