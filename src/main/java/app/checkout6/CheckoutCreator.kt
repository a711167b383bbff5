/*
 * Switches to the injected dispatcher, asks the address service's loadDefaultAddress for the
 * checkout id, and on success passes the data, cast to CheckoutData, to the listener, whose return
 * value becomes the result.
 */
package app.checkout6

import app.checkout.model.CheckoutData
import app.checkout.state.SyncListener
import app.concurrent2.failure
import app.dispatchers.TransferResult
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckoutCreator(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val createCheckoutResult: SyncListener,
) {

    /**
     * Confirms the substitutions of the given checkout and returns whatever the listener returns
     * for it. A failed request keeps its status and error.
     */
    suspend fun createCheckout(checkoutId: String): TransferResult =
        withContext(dispatcher) {
            when (val checkoutResult = checkoutRepository.loadDefaultAddress(checkoutId) as TransferResult) {
                is TransferResult.Success ->
                    try {
                        // Both casts sit inside the try, so data that is not CheckoutData, or a
                        // listener return that is not a TransferResult, comes back as a failure
                        // result instead of throwing.
                        createCheckoutResult.onResult(checkoutResult.data as CheckoutData) as TransferResult
                    } catch (error: Exception) {
                        TransferResult.failure(error)
                    }
                is TransferResult.Failure ->
                    TransferResult.Failure(checkoutResult.status, checkoutResult.error)
            }
        }
}
