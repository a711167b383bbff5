/*
 * Models a gateway response that may hold a service portfolio under data, a list of gateway
 * errors, or both, each nullable. The portfolio carries the customer's zip code, an optional
 * delivery market, pickup markets and two market lists whose JSON keys differ from their property
 * names. Each class has Moshi generate its adapter.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError

@JsonClass(generateAdapter = true)
data class RemoteServicePortfolioHolder(
    val data: Data?,
    val errors: List<RemoteGatewayError>?
) {
    /**
     * Wraps the portfolio one level deeper, matching the nesting of the servicePortfolio key
     * inside data.
     */
    @JsonClass(generateAdapter = true)
    data class Data(@Json(name = "servicePortfolio") val servicePortfolio: RemoteServicePortfolio)

    /**
     * The keys lsfkMarkets and openLsfkMarkets fill mlsMarkets and openMlsMarkets; only
     * deliveryMarket may be null, so a missing zip code or list fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteServicePortfolio(
        @Json(name = "customerZipCode") val customerZipCode: String,
        @Json(name = "deliveryMarket") val deliveryMarket: RemoteDeliveryMarket?,
        @Json(name = "pickupMarkets") val pickupMarkets: List<RemotePickupMarket>,
        @Json(name = "lsfkMarkets") val mlsMarkets: List<RemoteMlsMarket>,
        @Json(name = "openLsfkMarkets") val openMlsMarkets: List<RemoteMlsMarket>
    )

    @JsonClass(generateAdapter = true)
    data class RemoteDeliveryMarket(@Json(name = "wwIdent") val wwIdent: String)

    /**
     * One shape serves both the lsfkMarkets and openLsfkMarkets lists.
     */
    @JsonClass(generateAdapter = true)
    data class RemoteMlsMarket(
        @Json(name = "wwIdent") val wwIdent: String,
        @Json(name = "displayName") val displayName: String,
        @Json(name = "zipCode") val zipCode: String
    )

    /**
     * Every field is required and non-null; latitude and longitude arrive as strings, not numbers.
     */
    @JsonClass(generateAdapter = true)
    data class RemotePickupMarket(
        @Json(name = "wwIdent") val wwIdent: String,
        @Json(name = "displayName") val displayName: String,
        @Json(name = "companyName") val companyName: String,
        @Json(name = "isPickupStation") val isPickupStation: Boolean,
        @Json(name = "latitude") val latitude: String,
        @Json(name = "longitude") val longitude: String,
        @Json(name = "zipCode") val zipCode: String,
        @Json(name = "streetWithHouseNumber") val streetWithHouseNumber: String,
        @Json(name = "city") val city: String,
        @Json(name = "pickupType") val pickupType: String,
        @Json(name = "signedMapsUrl") val signedMapsUrl: String
    )
}
