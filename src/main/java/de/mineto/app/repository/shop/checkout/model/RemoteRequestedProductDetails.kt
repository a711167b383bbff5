/*
 * Basic product data read from JSON; all three string properties are required and may not be null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRequestedProductDetails(
  @field:Json(name = "id")
  val id: String,
  @field:Json(name = "productName")
  val productName: String,
  @field:Json(name = "imageUrl")
  val imageUrl: String
)
