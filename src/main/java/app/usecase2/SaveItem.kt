/*
 * Saves a customer address through the repository, with the call switched to the injected
 * dispatcher.
 */
package app.usecase2

import repository.AddressRepository
import address.ShopAddressResult.ShopCustomerAddress
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveItem(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    /**
     * The address is handed over as received, and the repository's TransferResult is returned
     * without change.
     */
    suspend fun execute(address: ShopCustomerAddress): TransferResult =
        withContext(dispatcher) { repository.saveAddress(address) }
}
