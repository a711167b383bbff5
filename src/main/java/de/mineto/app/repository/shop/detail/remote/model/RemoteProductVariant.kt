/*
 * A selectable product variant: its label, the chosen position and the options read from
 * "variantOptions".
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductVariant(
  val label: String,
  val selectedIndex: Int,
  @Json(name = "variantOptions") val remoteVariantOptions: List<RemoteVariantOption>
)
