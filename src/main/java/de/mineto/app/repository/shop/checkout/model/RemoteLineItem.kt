/*
 * Describes one checkout line: the product id, nested details and pricing, the requested quantity
 * against the available quantity, and an optional list of substitute suggestions. The JSON keys
 * productDetails and pricing map to properties with different names.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLineItem(
  @Json(name = "productId")
  val productId: String,
  @Json(name = "productDetails")
  val requestedProductDetails: RemoteRequestedProductDetails,
  @Json(name = "pricing")
  val requestedProductPricing: RemoteRequestedProductPricing,
  @Json(name = "requestedQuantity")
  val requestedQuantity: Int,
  @Json(name = "availableQuantity")
  val availableQuantity: Int,
  @Json(name = "suggestions")
  val suggestions: List<RemoteSubstituteSuggestions>?
)
