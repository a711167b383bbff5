package app.checkout6

import address.ShopAddressResult
import app.checkout.model.CheckoutData
import app.checkout.model.MarketPaymentMethod
import app.checkout.model.TrackingData
import app.concurrent2.catching
import app.concurrent2.failure
import app.concurrent2.flatten
import app.concurrent2.recoverFailure
import app.concurrent2.runSafely
import app.concurrent2.success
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

    /**
     * Reads the checkout data and builds delivery tracking data. The result is never a failure,
     * because any failure is replaced with fallback data below.
     */
    private suspend fun fetchDeliveryOptions(): TransferResult<TrackingData> {
        val outcome: TransferResult<TrackingData> = when (val result = checkoutRepository.setDefaultAddress(null)) {
            is TransferResult.Success2 -> try {
                val checkoutData: CheckoutData = result.getData()
                // Only the first address counts. An empty or null list, or AddressNotAdded, leaves
                // the city null.
                val city = when (val address = checkoutData.getAddresses()
                    ?.firstOrNull()) {
                    is ShopAddressResult.ShopCustomerAddress -> address.getCity()
                    ShopAddressResult.AddressNotAdded -> null
                    null -> null
                }
                TransferResult.success(
                    TrackingData.DeliveryCheckoutTrackingData(
                        city,
                        shopStateProvider.getCurrentAddress()?.getMarketZipCode(),
                        checkoutData.getPaymentInformation()?.getSelectedPaymentOption(),
                        shopStateProvider.isPremiumUser()
                    )
                )
            } catch (e: Exception) {
                // Exceptions thrown while building the data become a failure here, so they also
                // reach the fallback below.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.getError(), result.getErrorDetails())
        }
        // Failures still yield tracking data built from the shop state
        return outcome.recoverFailure { mapDeliveryResult(it) }
    }

    /**
     * The fallback keeps the zip code and premium flag from the shop state but drops the city and
     * payment option. The failure itself is ignored.
     */
    private fun mapDeliveryResult(
        failure: TransferResult.Failure
    ): TrackingData {
        return TrackingData.DeliveryCheckoutTrackingData(
            null,
            shopStateProvider.getCurrentAddress()?.getMarketZipCode(),
            null,
            shopStateProvider.isPremiumUser()
        )
    }

    /**
     * For pickup, the city comes from the market details and the payment method is always
     * MARKET_PAYMENT, even in the fallback.
     */
    private suspend fun fetchPaymentOptions(): TransferResult<TrackingData> {
        val outcome: TransferResult<TrackingData> = when (val result = checkoutRepository.setDefaultAddress(null)) {
            is TransferResult.Success2 -> try {
                val checkoutData: CheckoutData = result.getData()
                TransferResult.success(
                    TrackingData.PickupCheckoutTrackingData(
                        checkoutData.getMarketDetails()?.getCity(),
                        shopStateProvider.getCurrentAddress()?.getMarketZipCode(),
                        MarketPaymentMethod.MARKET_PAYMENT,
                        shopStateProvider.isPremiumUser()
                    )
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.getError(), result.getErrorDetails())
        }
        return outcome.recoverFailure { mapPaymentResult(it) }
    }

    private fun mapPaymentResult(
        failure: TransferResult.Failure
    ): TrackingData {
        return TrackingData.PickupCheckoutTrackingData(
            null,
            shopStateProvider.getCurrentAddress()?.getMarketZipCode(),
            MarketPaymentMethod.MARKET_PAYMENT,
            shopStateProvider.isPremiumUser()
        )
    }

    suspend fun loadOptions() = withContext(dispatcher) {
        // A throw from getDefaultAddress becomes a failure here. flatten then merges the nested
        // result into one TransferResult.
        runSafely {
            val serviceType = shopStateProvider.getDefaultAddress().getDeliveryMode()
            when (serviceType) {
                DeliveryMode.DELIVERY -> fetchDeliveryOptions()
                DeliveryMode.PICKUP -> fetchPaymentOptions()
                // UNKNOWN ends as a failure carrying IllegalStateException. It gets no fallback
                // data.
                DeliveryMode.UNKNOWN -> TransferResult.catching { unhandledServiceType(serviceType) }
            }
        }.flatten()
    }

    /**
     * Declared as TrackingData so catching infers the right result type. It always throws.
     */
    private fun unhandledServiceType(serviceType: DeliveryMode): TrackingData {
        throw IllegalStateException("Unhandled serviceType: $serviceType");
    }
}
