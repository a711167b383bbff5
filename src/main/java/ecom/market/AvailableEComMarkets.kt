/*
 * Holds the markets found for a customer zip code: an optional delivery market, pickup markets
 * with location and address details, and open and closed MLS markets. Callers can drop open MLS
 * markets that are also listed as closed, and can ask which kinds of market are present.
 */
package ecom.market

import app.market.LocationType

data class AvailableEComMarkets(
    val customerZipCode: String,
    val deliveryMarket: DeliveryMarket?,
    val pickupMarkets: List<PickupMarket>,
    val closedMlsMarkets: List<MlsMarket>,
    val openMlsMarkets: List<MlsMarket>
) {

    data class DeliveryMarket(val wwIdent: String)

    data class PickupMarket(
        val wwIdent: String,
        val displayName: String,
        val companyName: String,
        val isPickupStation: Boolean,
        val latitude: Double,
        val longitude: Double,
        val zipCode: String,
        val streetWithHouseNumber: String,
        val city: String,
        val pickupType: LocationType,
        val signedMapsUrl: String
    )

    data class MlsMarket(
        val wwIdent: String,
        val displayName: String,
        val zipCode: String
    )

    /**
     * Returns a copy whose open list keeps only markets with no closed market of the same wwIdent.
     * For example, open [A, B] and closed [B] give open [A]. closedMlsMarkets stays unchanged.
     */
    fun withoutClosedMlsMarkets() = copy(openMlsMarkets = openMlsMarkets
        .filter { openMarket -> closedMlsMarkets.none { closedMarket -> openMarket.wwIdent == closedMarket.wwIdent } })

    fun hasDeliveryMarket() = deliveryMarket != null
    fun hasMlsMarkets() = openMlsMarkets.isNotEmpty() || closedMlsMarkets.isNotEmpty()
    fun hasPickupMarkets() = pickupMarkets.isNotEmpty()
    /**
     * Unlike isEmpty, this ignores pickup markets, so a result with only pickup markets is true
     * here but false for isEmpty.
     */
    fun hasNoDeliveryOrMls() = deliveryMarket == null && openMlsMarkets.isEmpty() && closedMlsMarkets.isEmpty()
    fun isEmpty() = deliveryMarket == null && openMlsMarkets.isEmpty() && closedMlsMarkets.isEmpty() && pickupMarkets.isEmpty()
}
