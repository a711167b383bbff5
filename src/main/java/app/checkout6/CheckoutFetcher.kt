/*
 * Switches to the injected dispatcher, passes the checkout id to loadAddresses and returns that
 * value cast to TransferResult, without looking at success or failure.
 */
package app.checkout6

import app.dispatchers.TransferResult
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckoutFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
) {

    suspend fun fetchCheckout(checkoutId: String): TransferResult =
        withContext(dispatcher) {
            checkoutRepository.loadAddresses(checkoutId) as TransferResult
        }
}
