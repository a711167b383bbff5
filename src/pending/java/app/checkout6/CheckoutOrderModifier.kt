/*
 * Applies delivery changes to a checkout identified by a global id. Both operations switch to the
 * injected dispatcher, first call refreshCheckout, and reach their address writes only through
 * flatMap on its result. submitOrderModification builds a SelectedEComMarketData from its
 * arguments for the user profile store and sends mode, targeted zip and wwIdent to the backend
 * checkout at the same time. confirmCheckout instead reads the stored default address and sends
 * its values to the backend, with no local write. Each ends by mapping the chain to
 * TransferResult<Unit>.
 */
package app.checkout6

import app.checkout.CheckoutRefresher
import app.concurrent2.ConcurrentRunners
import app.concurrent2.attempting
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutOrderModifier(
    private val dispatcher: CoroutineDispatcher,
    private val cancelOrderModifyUseCase: CheckoutRefresher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val shopStateProvider: UserProfileStore,
) {

    /**
     * Update the local delivery address to the data provided by the modification data.
     * @param checkoutId a global non-null id to identify a specific checkout.
     */
    suspend fun submitOrderModification(
        checkoutId: String,
        deliveryMode: DeliveryMode,
        fulfillmentType: FulfillmentType,
        locationType: LocationType,
        marketZipCode: String,
        targetedZipCode: String,
        wwIdent: String,
        displayName: String,
        name: String,
        streetWithHouseNumber: String,
        city: String,
    ): TransferResult<Unit> = withContext(dispatcher) {
        // The refresh runs before any address write. Display name, market zip, name, street and
        // city go only to the local market state. The backend receives targetedZipCode as
        // deliveryZip, never marketZipCode.
        cancelOrderModifyUseCase.refreshCheckout()
            .flatMap {
                // the local market state and the backend checkout are updated concurrently
                ConcurrentRunners.runPair(
                    aIO = {
                        shopStateProvider.updateAddress(
                            SelectedEComMarketData(
                                serviceType = deliveryMode,
                                selectionType = fulfillmentType,
                                locationType = locationType,
                                marketZipCode = marketZipCode,
                                targetedZipCode = targetedZipCode,
                                wwIdent = wwIdent,
                                marketDisplayName = displayName,
                                name = name,
                                streetAddress = streetWithHouseNumber,
                                city = city,
                            ),
                        )
                    },
                    bIO = {
                        checkoutRepository.updateAddress(
                            globalCheckoutId = checkoutId,
                            deliveryMode = deliveryMode,
                            deliveryZip = targetedZipCode,
                            wwIdent = wwIdent,
                        )
                    },
                )
            }.flatMap {
                // The pair result from runPair is discarded here, so callers only see success or
                // failure as TransferResult<Unit>.
                TransferResult.attempting(Unit)
            }
    }

    /**
     * The return type is inferred from the chain and ends as the result of
     * TransferResult.attempting(Unit).
     */
    suspend fun confirmCheckout(
        checkoutId: String,
    ) = withContext(dispatcher) {
        cancelOrderModifyUseCase.refreshCheckout()
            .flatMap {
                // The default address is read only after the refresh step, so the backend gets
                // whatever values the profile store holds at that moment.
                val defaultAddress = shopStateProvider.getDefaultAddress()
                checkoutRepository.updateAddress(
                    globalCheckoutId = checkoutId,
                    deliveryMode = defaultAddress.serviceType,
                    deliveryZip = defaultAddress.targetedZipCode,
                    wwIdent = defaultAddress.wwIdent,
                )
            }.flatMap {
                // The result of updateAddress is dropped in favour of Unit, matching the result
                // shape of submitOrderModification.
                TransferResult.attempting(Unit)
            }
    }
}
