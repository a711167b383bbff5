/*
 * Looks up the customer address for a name through the repository, on the injected dispatcher.
 */
package app.usecase2

import repository.AddressRepository
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ExistsByName(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    /**
     * The name is passed on without checks, and the TransferResult comes back unchanged.
     */
    suspend fun execute(name: String): TransferResult =
        withContext(dispatcher) { repository.getCustomerAddress(name) }
}
