/*
 * Sets a delivery address on a checkout on the injected dispatcher, then may re-select the shop
 * market before handing the checkout to the listener. Data runs through three stages in order: the
 * service's addAddress, the zip check in ensureCheckoutReady, and the listener's onResult. Each
 * stage runs only if the one before it succeeded; otherwise its Failure is passed on with the same
 * status and error. An exception thrown inside a try block becomes a failure result.
 */
package app.checkout6

import address.ShopAddressResult.ShopCustomerAddress
import app.concurrent2.failure
import app.concurrent2.resultOf
import app.concurrent2.success
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.market.FulfillmentType
import app.checkout.model.CheckoutData
import app.dispatchers.TransferResult
import profile.UserProfileStore
import app.shop.address.ShopCustomerAddressService
import app.selectedmarket.ServiceSelection
import app.checkout.state.SyncListener
import app.sync3.ShopInteractor

class DeliveryAddressCheckout(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val createCheckoutResult: SyncListener,
    private val shopStateProvider: UserProfileStore,
    private val checkAndSaveSelectedEComMarket: ShopInteractor,
) {

    suspend fun setDeliveryAddress(checkoutId: String, addressId: String) = withContext(dispatcher) {
        val checkoutResult = when (val result = checkoutRepository.addAddress(checkoutId, addressId, ShopCustomerAddressType.DELIVERY_ADDRESS) as TransferResult) {
            is TransferResult.Success -> try {
                (result.data as CheckoutData).ensureCheckoutReady()
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        // Only a successful zip check reaches the listener, so a failed market refresh ends the
        // call with the refresh's status and error.
        when (checkoutResult) {
            is TransferResult.Success -> try {
                createCheckoutResult.onResult(checkoutResult.data as CheckoutData) as TransferResult
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(checkoutResult.status, checkoutResult.error)
        }
    }

    // Refreshes the selected market when the chosen address's zip code differs from the current one
    private suspend fun CheckoutData.ensureCheckoutReady(): TransferResult {
        // With no current profile address there is nothing to compare, so the checkout passes
        // through unchanged as a success.
        val currentAddress = shopStateProvider.getCurrentAddress() ?: return resultOf { this }
        // Addresses with the MLS fulfillment type skip the zip comparison entirely.
        if (currentAddress.marketType == FulfillmentType.MLS) {
            return resultOf { this }
        }
        // If the checkout has no addresses, or none yields a zip code, the checkout is returned
        // unchanged.
        val selectedZipCode = this.addresses?.findSelectedItemName() ?: return resultOf { this }
        val currentZipCode = currentAddress.targetedZipCode
        val currentServiceDestinationType = currentAddress.serviceType
        // The selected address's zip code is compared with the targeted one; a new one is selected
        // at the current market.
        if (selectedZipCode != currentZipCode) {
            // Only the zip code changes. For example, with selected 10115 and targeted 20095, the
            // selection keeps the current wwIdent and serviceType and carries 10115.
            val selection = ServiceSelection(
                wwIdent = currentAddress.wwIdent,
                zipCode = selectedZipCode,
                serviceType = currentServiceDestinationType,
            )

            // On success the same checkout is returned, because the refresh only updates the
            // market. On failure the refresh's status and error replace the checkout.
            return when (val result = checkAndSaveSelectedEComMarket.refreshShop(selection)) {
                is TransferResult.Success -> try {
                    TransferResult.success(this)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        } else {
            return resultOf { this }
        }
    }

    /**
     * Returns the zip code of the address to compare. With one element, that element's zip code is
     * used if it is a ShopCustomerAddress, and null otherwise.
     */
    private fun List<Any>.findSelectedItemName(): String? {
        return if (size == 1) {
            // a single address is taken without checking whether it is the delivery address
            when (val item = get(0)) {
                is ShopCustomerAddress -> item.zipCode
                else -> null
            }
        } else {
            // With zero or several elements, non-address items are ignored and the first delivery
            // address's zip code is used. If none is flagged, the result is null, and the checkout
            // passes through unchanged.
            this.filterIsInstance<ShopCustomerAddress>().firstOrNull { it.isDeliveryAddress }?.zipCode
        }
    }
}
