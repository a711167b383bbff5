/*
 * A substitute product as read from JSON; every field may be null, and tags holds a nested
 * RemoteTags object.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteProduct(
  @Json(name = "id")
  val id: String?,
  @Json(name = "productName")
  val productName: String?,
  @Json(name = "imageUrl")
  val imageUrl: String?,
  @Json(name = "tags")
  val tags: RemoteTags?
)
