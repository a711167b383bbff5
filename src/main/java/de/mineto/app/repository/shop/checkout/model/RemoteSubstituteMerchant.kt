/*
 * The merchant of a substitute as read from JSON; each of its three fields may be null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteMerchant(
  @Json(name = "id")
  val id: String?,
  @Json(name = "name")
  val name: String?,
  @Json(name = "type")
  val type: String?
)
