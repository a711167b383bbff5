/*
 * Updates the address stored under the given id through the repository, on the injected
 * dispatcher, and returns whatever the repository returns.
 */
package app.usecase2

import address.ShopAddressResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.AddressRepository

class SaveAddressUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    suspend fun saveAddress(id: String, address: ShopAddressResult.ShopCustomerAddress) = withContext(dispatcher) {
        repository.updateAddress(id, address)
    }
}
