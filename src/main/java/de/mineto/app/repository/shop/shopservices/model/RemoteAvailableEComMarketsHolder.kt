/*
 * Describes a gateway response listing the markets that serve a customer zip code: an optional
 * delivery market, the pickup markets, and two lists of Mls markets, closed and open. The outer
 * holder implements RemoteGatewayResponse, so the payload sits in data and any failures sit in
 * errors, and either may be null. Moshi maps each JSON key through its @Json name. Several Kotlin
 * property names differ from the keys on the wire, so search by key when tracing a field.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Both properties are nullable, so a response that carries only errors, or only data, still
 * parses.
 */
@JsonClass(generateAdapter = true)
data class RemoteAvailableEComMarketsHolder(
    @field:Json(name = "data")
    override val data: Data?,
    @field:Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteAvailableEComMarketsHolder.Data> {


    /**
     * Wraps the single servicePortfolio key, which is read into availableEComMarkets.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "servicePortfolio")
        val availableEComMarkets: RemoteAvailableEComMarkets?
    )

    /**
     * The key lsfkMarkets is read into closedMlsMarkets, and openLsfkMarkets is read into
     * openMlsMarkets. Only deliveryMarket is nullable here, while the three lists are non-null
     * types.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteAvailableEComMarkets(
        @Json(name = "customerZipCode")
        val customerZipCode: String,
        @Json(name = "deliveryMarket")
        val deliveryMarket: RemoteDeliveryMarket?,
        @Json(name = "pickupMarkets")
        val pickupMarkets: List<RemotePickupMarket>,
        @Json(name = "lsfkMarkets")
        val closedMlsMarkets: List<RemoteMlsMarket>,
        @Json(name = "openLsfkMarkets")
        val openMlsMarkets: List<RemoteMlsMarket>
    )

    @JsonClass(generateAdapter = true)
    data class RemoteDeliveryMarket(
        @Json(name = "wwIdent")
        val wwIdent: String
    )

    /**
     * Latitude and longitude arrive as strings rather than numbers, so callers must parse them
     * before using them as coordinates.
     */
    @JsonClass(generateAdapter = true)
    data class RemotePickupMarket(
        @Json(name = "wwIdent")
        val wwIdent: String,
        @Json(name = "displayName")
        val displayName: String,
        @Json(name = "companyName")
        val companyName: String,
        @Json(name = "isPickupStation")
        val isPickupStation: Boolean,
        @Json(name = "latitude")
        val latitude: String,
        @Json(name = "longitude")
        val longitude: String,
        @Json(name = "zipCode")
        val zipCode: String,
        @Json(name = "streetWithHouseNumber")
        val streetWithHouseNumber: String,
        @Json(name = "city")
        val city: String,
        @Json(name = "pickupType")
        val pickupType: String,
        @Json(name = "signedMapsUrl")
        val signedMapsUrl: String
    )

    @JsonClass(generateAdapter = true)
    data class RemoteMlsMarket(
        @Json(name = "wwIdent")
        val wwIdent: String,
        @Json(name = "displayName")
        val displayName: String,
        @Json(name = "zipCode")
        val zipCode: String
    )
}
