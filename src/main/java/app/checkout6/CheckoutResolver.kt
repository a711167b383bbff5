/*
 * Turns loaded checkout data into a transfer result on the injected dispatcher. Normally the data
 * goes straight to the SyncListener. For a delivery order with no delivery address but with an
 * invoice address, the checkout is instead patched to use the invoice address for delivery, when
 * its options allow that.
 */
package app.checkout6

import address.ShopAddressResult
import app.checkout.model.CheckoutData
import app.checkout.state.SyncListener
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutResolver(
    private val dispatcher: CoroutineDispatcher,
    private val createCheckoutResult: SyncListener,
    private val shopStateProvider: UserProfileStore,
    private val patchCheckoutDeliveryAddress: DeliveryAddressCheckout
) {
    suspend fun resolveCheckoutResult(checkoutData: CheckoutData): TransferResult = withContext(dispatcher) {
        // Takes the first customer address flagged as the delivery address; entries of other
        // result types and a null address list give null.
        val deliveryAddress = checkoutData.addresses?.firstOrNull {
            (it as? ShopAddressResult.ShopCustomerAddress)?.isDeliveryAddress == true
        }
        // Takes the id of the first invoice-type customer address, or null if none exists or
        // toWrapperOrNull yields null.
        val invoiceId = checkoutData.addresses?.firstOrNull {
            (it as? ShopAddressResult.ShopCustomerAddress)?.addressType == ShopCustomerAddressType.INVOICE_ADDRESS
        }?.let { it as? ShopAddressResult }?.toWrapperOrNull()?.id

        when {
            // Premium users are checked first, so they never take the invoice fallback, even
            // without a delivery address.
            shopStateProvider.isPremiumUser ->
                createCheckoutResult.onResult(checkoutData) as TransferResult
            // Without a delivery address, the invoice address is used for delivery orders
            deliveryAddress == null && invoiceId != null && shopStateProvider.currentAddress?.serviceType == DeliveryMode.DELIVERY -> {
                // If the delivery address cannot be changed, the checkout goes to the listener
                // unpatched.
                if (checkoutData.options.canChangeDeliveryAddress()) {
                    patchCheckoutDeliveryAddress.setDeliveryAddress(checkoutData.checkoutId, invoiceId)
                } else {
                    createCheckoutResult.onResult(checkoutData) as TransferResult
                }
            }
            else ->
                createCheckoutResult.onResult(checkoutData) as TransferResult
        }
    }
}
