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
     * Loads the customer's default address and returns whatever the listener returns for it. A
     * failed load keeps its status and error.
     */
    suspend fun createCheckout(customerId: String): TransferResult =
        withContext(dispatcher) {
            when (val checkoutResult = checkoutRepository.loadDefaultAddress(customerId) as TransferResult) {
                is TransferResult.Success ->
                    try {
                        // A bad cast or an exception from the listener becomes a failure result.
                        createCheckoutResult.onResult(checkoutResult.data as CheckoutData) as TransferResult
                    } catch (error: Exception) {
                        TransferResult.failure(error)
                    }
                is TransferResult.Failure ->
                    TransferResult.Failure(checkoutResult.status, checkoutResult.error)
            }
        }
}
