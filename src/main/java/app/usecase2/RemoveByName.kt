/*
 * Removes by name through the repository, with the call run on the injected dispatcher.
 */
package app.usecase2

import repository.AddressRepository
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoveByName(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    /**
     * The name goes to the repository without checks, and its TransferResult is returned as is.
     */
    suspend fun execute(name: String): TransferResult =
        withContext(dispatcher) { repository.removeByName(name) }
}
