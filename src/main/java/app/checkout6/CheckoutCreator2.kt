/*
 * Runs the address-phone update on the injected dispatcher and, on success, passes the returned
 * checkout data to the listener, whose reply becomes the result; a failed update is rebuilt with
 * the same status and error.
 */
package app.checkout6

import app.checkout.model.CheckoutData
import app.checkout.state.SyncListener
import app.concurrent2.failure
import app.dispatchers.TransferResult
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckoutCreator2(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val createCheckoutResult: SyncListener
) {

    suspend fun createCheckout(checkoutId: String, userMessage: String, phoneNumber: String): TransferResult {

        return withContext(dispatcher) {
            when (val result = checkoutRepository.updateAddressPhone(checkoutId, userMessage, phoneNumber) as TransferResult) {
                is TransferResult.Success -> try {
                    // Any exception in this call becomes a failure, including a failed cast of the
                    // data or of the reply; a throw from updateAddressPhone is not caught here.
                    createCheckoutResult.onResult(result.data as CheckoutData) as TransferResult
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
    }
}
