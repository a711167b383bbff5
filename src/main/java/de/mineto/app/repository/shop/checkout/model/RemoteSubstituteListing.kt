/*
 * A substitute listing as received in JSON: id and version are required, while priceInformation
 * and limitations may be null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteListing(
  @Json(name = "id")
  val id: String,
  @Json(name = "version")
  val version: Int,
  @Json(name = "priceInformation")
  val priceInformation: RemotePriceInformation?,
  @Json(name = "limitations")
  val limitations: RemoteLimitations?
)
