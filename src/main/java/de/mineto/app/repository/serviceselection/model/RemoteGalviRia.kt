/*
 * Models a JSON response with optional data, errors and extensions parts. The data part may hold
 * one customer GalviRia entry that carries the zip code, service type, market type and a market.
 * Nullable properties allow a key to be null or absent, while non-null ones like wwIdent and
 * displayName must be present.
 */
package de.mineto.app.repository.serviceselection.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.Extensions

@JsonClass(generateAdapter = true)
data class RemoteGalviRia(
  val data: Data?,
  val errors: List<*>?,
  val extensions: Extensions?
) {
  @JsonClass(generateAdapter = true)
  data class Data(
    val customerGalviRia: CustomerGalviRia?
  )

  @JsonClass(generateAdapter = true)
  data class CustomerGalviRia(
    val customerZipCode: String,
    val serviceType: String,
    val marketType: String,
    val market: RemoteMarket
  )

  @JsonClass(generateAdapter = true)
  data class RemoteMarket(
    @Json(name = "wwIdent") val wwIdent: String,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "companyName") val companyName: String?,
    @Json(name = "isPickupStation") val isPickupStation: Boolean?,
    @Json(name = "latitude") val latitude: String?,
    @Json(name = "longitude") val longitude: String?,
    @Json(name = "zipCode") val zipCode: String?,
    @Json(name = "streetWithHouseNumber") val streetWithHouseNumber: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "pickupType") val pickupType: String?,
    @Json(name = "signedMapsUrl") val signedMapsUrl: String?
  )
}
