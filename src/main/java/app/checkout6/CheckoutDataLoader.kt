/*
 * Runs the address service's deleteAddress call for the given phone number on the injected
 * dispatcher and returns that call's result unchanged.
 */
package app.checkout6

import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckoutDataLoader(
    private val repository: ShopCustomerAddressService,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun fetchCheckoutData(phoneNumber: String) =
        withContext(dispatcher) {
            repository.deleteAddress(phoneNumber)
        }
}
