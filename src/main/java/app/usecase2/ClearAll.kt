/*
 * Reads the delivery addresses from the repository, with the call run on the injected dispatcher.
 */
package app.usecase2

import repository.AddressRepository
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClearAll(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    /**
     * The repository's TransferResult is returned as is, so a failure passes through to the
     * caller.
     */
    suspend fun execute(): TransferResult =
        withContext(dispatcher) { repository.getDeliveryAddresses() }
}
