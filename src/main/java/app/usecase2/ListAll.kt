/*
 * Reads the default delivery address from the repository, with the call run on the injected
 * dispatcher.
 */
package app.usecase2

import repository.AddressRepository
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ListAll(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    /**
     * Success and failure alike come straight from the repository.
     */
    suspend fun execute(): TransferResult =
        withContext(dispatcher) { repository.getDefaultDeliveryAddress() }
}
