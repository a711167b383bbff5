/*
 * Builds checkout tracking data for the user's default service type. loadOptions switches to the
 * dispatcher, reads the default address from the profile store and picks the delivery or pickup
 * fetcher. Each fetcher calls setDefaultAddress(null) and combines the returned checkout data with
 * the market zip code and premium flag from the store. Failed outcomes, including ones caught in
 * the fetcher's try, are handed to a fallback builder that uses the store alone. An UNKNOWN
 * service type ends in a failure without calling the repository.
 */
package app.checkout6

import address.ShopAddressResult
import app.checkout.model.CheckoutData
import app.checkout.model.ErrorOutcomes
import app.checkout.model.TrackingData
import app.concurrent2.failure
import app.concurrent2.mapIfSuccess
import app.concurrent2.resultOf
import app.concurrent2.success
import app.concurrent2.unwrapResult
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutOptionsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore,
    private val checkoutRepository: ShopCustomerAddressService
) {

    private suspend fun fetchDeliveryOptions(): TransferResult {
        // A throw from setDefaultAddress or from this cast is outside the try, so this method does
        // not catch it; in loadOptions the outer resultOf does.
        val outcome: TransferResult = when (val result = checkoutRepository.setDefaultAddress(null) as TransferResult) {
            is TransferResult.Success -> try {
                val checkoutData: CheckoutData = result.data as CheckoutData
                // The city comes only from the first address, and only when it is a customer
                // address; a null or empty list or AddressNotAdded leaves it null.
                val city = when (val address = checkoutData.addresses
                    ?.firstOrNull() as ShopAddressResult?) {
                    is ShopAddressResult.ShopCustomerAddress -> address.city
                    ShopAddressResult.AddressNotAdded -> null
                    null -> null
                }
                TransferResult.success(
                    TrackingData.DeliveryCheckoutTrackingData(
                        city,
                        shopStateProvider.getCurrentAddress()?.marketZipCode,
                        checkoutData.paymentInformation?.selectedPaymentOption,
                        shopStateProvider.isPremiumUser()
                    )
                )
            } catch (e: Exception) {
                // A failed cast or a throw from the store ends up here, and as a failure it is
                // then passed to the fallback below.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        // Failures still yield tracking data built from the shop state
        return outcome.mapIfSuccess { TransferResult.success(mapDeliveryResult(it)) }
    }

    /**
     * The failure's status and error are ignored. City and payment option are left null, while the
     * zip code and premium flag still come from the store.
     */
    private fun mapDeliveryResult(
        failure: TransferResult.Failure
    ): TrackingData {
        return TrackingData.DeliveryCheckoutTrackingData(
            null,
            shopStateProvider.getCurrentAddress()?.marketZipCode,
            null,
            shopStateProvider.isPremiumUser()
        )
    }

    private suspend fun fetchPaymentOptions(): TransferResult {
        val outcome: TransferResult = when (val result = checkoutRepository.setDefaultAddress(null) as TransferResult) {
            is TransferResult.Success -> try {
                val checkoutData: CheckoutData = result.data as CheckoutData
                // Pickup data takes its city from the market details rather than from the
                // addresses, and always reports MARKET_PAYMENT.
                TransferResult.success(
                    TrackingData.PickupCheckoutTrackingData(
                        checkoutData.marketDetails?.city,
                        shopStateProvider.getCurrentAddress()?.marketZipCode,
                        ErrorOutcomes.MARKET_PAYMENT,
                        shopStateProvider.isPremiumUser()
                    )
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        // This fallback keeps MARKET_PAYMENT and drops only the market city.
        return outcome.mapIfSuccess { TransferResult.success(mapPaymentResult(it)) }
    }

    private fun mapPaymentResult(
        failure: TransferResult.Failure
    ): TrackingData {
        return TrackingData.PickupCheckoutTrackingData(
            null,
            shopStateProvider.getCurrentAddress()?.marketZipCode,
            ErrorOutcomes.MARKET_PAYMENT,
            shopStateProvider.isPremiumUser()
        )
    }

    suspend fun loadOptions() = withContext(dispatcher) {
        // A throw from getDefaultAddress becomes a failure here. unwrapResult then merges the nested
        // result into one TransferResult.
        resultOf {
            val serviceType = shopStateProvider.getDefaultAddress().serviceType
            when (serviceType) {
                DeliveryMode.DELIVERY -> fetchDeliveryOptions()
                DeliveryMode.PICKUP -> fetchPaymentOptions()
                // unhandledServiceType always throws, so this inner resultOf turns UNKNOWN into a
                // failure, and unwrapResult then flattens it like the other branches.
                DeliveryMode.UNKNOWN -> TransferResult.resultOf { unhandledServiceType(serviceType) }
            }
        }.unwrapResult()
    }

    /**
     * Declared as TrackingData so resultOf infers the right result type. It always throws.
     */
    private fun unhandledServiceType(serviceType: DeliveryMode): TrackingData {
        throw IllegalStateException("Unhandled serviceType: $serviceType");
    }
}
