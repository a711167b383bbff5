/*
 * Fetches by name through the repository, with the call run on the injected dispatcher.
 */
package app.usecase2

import repository.AddressRepository
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchByName(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    /**
     * Whatever TransferResult the repository yields, success or failure, is returned without
     * change.
     */
    suspend fun execute(name: String): TransferResult =
        withContext(dispatcher) { repository.fetchByName(name) }
}
