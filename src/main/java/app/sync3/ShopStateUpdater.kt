/*
 * Builds a SelectedEComMarketData from the caller's shop choice and hands it to the profile
 * store's updateAddress. The call's outcome is wrapped by TransferResult.runAsyncSuspend, so
 * callers get that wrapper rather than the raw store result.
 */
package app.sync3

import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.concurrent2.runAsyncSuspend
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class ShopStateUpdater(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore,
) {
    /**
     * targetedZipCode and wwIdent are required non-null strings, while marketZipCode and the name
     * and address fields may be null; every value is passed through unchanged.
     */
    suspend fun updateShopState(
        deliveryMode: DeliveryMode,
        fulfillmentType: FulfillmentType,
        locationType: LocationType,
        marketZipCode: String?,
        targetedZipCode: String,
        wwIdent: String,
        displayName: String?,
        name: String?,
        streetWithHouseNumber: String?,
        city: String?,
    ) = TransferResult.runAsyncSuspend {
        // The store write runs on the injected dispatcher inside the
        // TransferResult.runAsyncSuspend wrapper.
        withContext(dispatcher) {
            // Three arguments change names here: deliveryMode becomes serviceType, fulfillmentType
            // becomes marketType, and locationType becomes pickupType.
            shopStateProvider.updateAddress(
                SelectedEComMarketData(
                    serviceType = deliveryMode,
                    marketType = fulfillmentType,
                    pickupType = locationType,
                    marketZipCode = marketZipCode,
                    targetedZipCode = targetedZipCode,
                    wwIdent = wwIdent,
                    displayName = displayName,
                    name = name,
                    streetWithHouseNumber = streetWithHouseNumber,
                    city = city,
                )
            )
        }
    }
}
