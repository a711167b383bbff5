/*
 * Models a response envelope with optional data, errors and extensions. Its data may hold the same
 * market-assignment shape under either a customer key or an anonymous key.
 */
package de.mineto.app.repository.galviria.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.DefaultExtensions
import de.mineto.app.remote.response.RemoteGatewayError

/**
 * Every top-level field is nullable, so a response carrying only errors, or only data, still fits
 * this type.
 */
@JsonClass(generateAdapter = true)
data class RemoteEComGalviRia(
    val data: Data?,
    val errors: List<RemoteGatewayError>?,
    val extensions: DefaultExtensions?
) {

    @JsonClass(generateAdapter = true)
    data class Data(
        val customerEComGalviRia: CustomerEComGalviRia?,
        val anonymousGalviRia: CustomerEComGalviRia?
    )

    /**
     * All four fields are non-null, so each one must be present; serviceType stays a raw string
     * here, unlike the DeliveryMode in the request body.
     */
    @JsonClass(generateAdapter = true)
    data class CustomerEComGalviRia(
        val customerZipCode: String,
        val serviceType: String,
        val marketType: String,
        val market: RemoteEComMarket
    )

    @JsonClass(generateAdapter = true)
    data class RemoteEComMarket(
        @Json(name = "wwIdent")
        val wwIdent: String,
        @Json(name = "displayName")
        val displayName: String,
        @Json(name = "companyName")
        val companyName: String?,
        @Json(name = "isPickupStation")
        val isPickupStation: Boolean?,
        @Json(name = "latitude")
        val latitude: String?,
        @Json(name = "longitude")
        val longitude: String?,
        @Json(name = "zipCode")
        val zipCode: String?,
        @Json(name = "streetWithHouseNumber")
        val streetWithHouseNumber: String?,
        @Json(name = "city")
        val city: String?,
        @Json(name = "pickupType")
        val pickupType: String?,
        @Json(name = "signedMapsUrl")
        val signedMapsUrl: String?
    )
}
