/*
 * Runs an address lookup on the given dispatcher. The repository fetches by search term only, and
 * the country code is used only when mapping a successful result to address items. A failed fetch
 * is returned with its status and error.
 */
package address.lookup

import address.mapping.AddressListMapper
import app.address.data.AddressRepository
import app.concurrent2.failure
import app.concurrent2.success
import app.customer.Addresses
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AddressSearch(
        private val dispatcher: CoroutineDispatcher,
        private val addressRepository: AddressRepository,
        private val toAddressItems: AddressListMapper
) {

    suspend fun search(countryCode: String?, searchTerm: String?): TransferResult = withContext(dispatcher) {
        when (val result = addressRepository.fetchAddresses(searchTerm)) {
            is TransferResult.Success -> try {
                // The data is cast to Addresses here. A wrong type, or any exception thrown by the
                // mapper, becomes a failure result instead of escaping the coroutine.
                TransferResult.success(toAddressItems.mapAddresses(result.data as Addresses, countryCode))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            // failures are passed on with their original details
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
