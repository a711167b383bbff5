/*
 * Runs on the injected dispatcher, asks the address service to update the checkout with the given
 * slot id, and on success passes the returned checkout to the listener, whose reply becomes the
 * call's result. A service failure is rebuilt with its own status and error, so the listener is
 * not called.
 */
package app.checkout6

import app.concurrent2.failure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.dispatchers.TransferResult
import app.shop.address.ShopCustomerAddressService
import app.checkout.model.CheckoutData
import app.checkout.state.SyncListener

/**
 * Updates the checkout's time slot and forwards the resulting checkout to the listener.
 */
class CheckoutAddressUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val createCheckoutResult: SyncListener,
) {

    suspend fun submitAddress(checkoutId: String, timeSlotId: String) = withContext(dispatcher) {
        // This cast sits outside the try, so a reply that is not a TransferResult throws to the
        // caller instead of becoming a failure.
        when (val result = checkoutRepository.updateAddressName(checkoutId, timeSlotId) as TransferResult) {
            is TransferResult.Success -> try {
                // Both casts are inside the try, so a payload that is not CheckoutData, or a
                // listener reply that is not a TransferResult, becomes TransferResult.failure.
                createCheckoutResult.onResult(result.data as CheckoutData) as TransferResult
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
