/*
 * Loads the supported countries from the address repository on the injected dispatcher, so a
 * successful result never holds an empty list.
 */
package app.usecase2

import address.EmptyAddress
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.AddressRepository

class LoadAddressesUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {
    suspend fun loadAddresses(): TransferResult = withContext(dispatcher) {
        // Failures keep their original status and error.
        when (val result = repository.getSupportedCountries()) {
            is TransferResult.Success -> try {
                // An empty list is replaced by a single empty address
                TransferResult.success((result.data as List<*>).ifEmpty { listOf(EmptyAddress()) })
            } catch (e: Exception) {
                // Reached when the data is not a List; the cast error becomes a failure result.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
