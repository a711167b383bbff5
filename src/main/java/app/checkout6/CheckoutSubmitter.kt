/*
 * Submits a checkout through the address service's updateAddressPhone call on the injected
 * dispatcher. A successful response is passed to the SyncListener to build the checkout result. A
 * failure is rebuilt with the same status and error.
 */
package app.checkout6

import app.checkout.model.CheckoutData
import app.checkout.state.SyncListener
import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckoutSubmitter(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val createCheckoutResult: SyncListener
) {
    suspend fun submitCheckout(checkoutId: String, userMessage: String?): TransferResult = withContext(dispatcher) {
            // A null message is sent as an empty string.
            val result = checkoutRepository.updateAddressPhone(checkoutId, userMessage.orEmpty(), null) as TransferResult
            when (result) {
                is TransferResult.Success -> try {
                    // The success payload is cast to CheckoutData; a failed cast or a listener
                    // exception is caught and turned into a failure result.
                    createCheckoutResult.onResult(result.data as CheckoutData) as TransferResult
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
                is TransferResult.Failure -> {
                    TransferResult.Failure(result.status, result.error)
                }
            }
        }
}
