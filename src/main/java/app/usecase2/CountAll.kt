/*
 * Reads the invoice address from the repository, with the call run on the injected dispatcher.
 */
package app.usecase2

import repository.AddressRepository
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CountAll(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    /**
     * The caller suspends until the repository's TransferResult comes back.
     */
    suspend fun execute(): TransferResult =
        withContext(dispatcher) { repository.getInvoiceAddress() }
}
