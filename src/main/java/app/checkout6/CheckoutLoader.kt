package app.checkout6

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.shop.address.ShopCustomerAddressService

class CheckoutLoader(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
) {
    /**
     * Runs the confirmation for the given checkout on the injected dispatcher and returns its result
     * unchanged.
     */
    suspend fun loadCheckout(checkoutId: String) = withContext(dispatcher) {
        checkoutRepository.refreshAddresses(checkoutId)
    }
}
