/*
 * Loads the service portfolio for a zip code and turns the gateway's holder into the domain model.
 * load lets a transport failure pass through unchanged, then checks the answer in a fixed order:
 * gateway errors first, then missing data, then the mapping in map.
 */
package availablemarkets

import app.concurrent2.error
import app.concurrent2.gatewayError
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.mappers.PickupTypeMapper
import cache.CacheProvider
import de.mineto.app.repository.shop.shopservices.model.RemoteAvailableEComMarketsHolder
import de.mineto.app.repository.shop.shopservices.model.RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets
import ecom.market.AvailableEComMarkets

/**
 * The markets that serve a zip code (delivery, pickup and the delivery markets of other regions), from
 * the gateway's service portfolio. A success carries [AvailableEComMarkets]; errors the gateway answers
 * with (an invalid zip code) are a failure.
 */
class AvailableEComMarketsRepository(
    private val api: AvailableEComMarketsApi,
    private val gatewayErrorMapper: CacheProvider,
    private val pickupTypeMapper: PickupTypeMapper,
) {

    suspend fun load(zipCode: String): TransferResult =
        when (val result = TransferResult.safeApiCall { api.getServicePortfolio(zipCode) }) {
            is TransferResult.Failure -> result
            is TransferResult.Success -> {
                // The success payload is cast to the holder type, so any other type throws a
                // ClassCastException.
                val holder = result.data as RemoteAvailableEComMarketsHolder
                val errors = gatewayErrorMapper.map(holder.errors)
                val portfolio = holder.data?.availableEComMarkets
                // Errors win over data: a response carrying both errors and a portfolio yields the
                // gateway error. With no errors and a null portfolio for zip code 12345, the
                // result is the error "No service portfolio for zip code 12345".
                when {
                    errors.isNotEmpty() -> TransferResult.gatewayError(errors)
                    portfolio == null -> TransferResult.error("No service portfolio for zip code $zipCode")
                    else -> TransferResult.success(map(portfolio))
                }
            }
        }

    /**
     * Copies the remote portfolio field by field. A null delivery market stays null, pickup types
     * go through pickupTypeMapper, and the closed and open MLS markets keep only their id, display
     * name and zip code.
     */
    private fun map(remote: RemoteAvailableEComMarkets) = AvailableEComMarkets(
        customerZipCode = remote.customerZipCode,
        deliveryMarket = remote.deliveryMarket?.let { AvailableEComMarkets.DeliveryMarket(it.wwIdent) },
        pickupMarkets = remote.pickupMarkets.map {
            AvailableEComMarkets.PickupMarket(
                wwIdent = it.wwIdent,
                displayName = it.displayName,
                companyName = it.companyName,
                isPickupStation = it.isPickupStation,
                latitude = it.latitude.toDouble(),
                longitude = it.longitude.toDouble(),
                zipCode = it.zipCode,
                streetWithHouseNumber = it.streetWithHouseNumber,
                city = it.city,
                pickupType = pickupTypeMapper.toPickupType(it.pickupType),
                signedMapsUrl = it.signedMapsUrl,
            )
        },
        closedMlsMarkets = remote.closedMlsMarkets.map { AvailableEComMarkets.MlsMarket(it.wwIdent, it.displayName, it.zipCode) },
        openMlsMarkets = remote.openMlsMarkets.map { AvailableEComMarkets.MlsMarket(it.wwIdent, it.displayName, it.zipCode) },
    )
}
