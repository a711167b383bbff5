/*
 * Fetches addresses from the remote API and returns them as a TransferResult. The request is
 * nested inside the session provider's runAction, then runIfConnected, then requestErrorsFirst,
 * which turns it into a TransferResult. A success is then mapped into address data, and a failure
 * is passed on with its status and error.
 */
package app.address.data

import app.mapper.AddressMapper
import connectivity.ConnectivityProvider
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import app.net.QueryParser
import app.concurrent2.failure
import app.concurrent2.success
import de.mineto.app.repository.address.model.RemoteAddressResponse
import viewmodel.BonusViewModel

class AddressRepository(
    private val remoteSource: AddressApi,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider,
    private val toAddresses: AddressMapper,
    private val toQueryMap: QueryParser
) {

    suspend fun fetchAddresses(query: String?): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.runIfConnected {
                TransferResult.requestErrorsFirst {
                    // A null query sends an empty parameter map; any other string is first parsed
                    // into query parameters.
                    remoteSource.getAddresses(query?.let { toQueryMap.parseQuery(it) }.orEmpty())
                }
            }
        }.let { response ->
            when (response) {
                // A failing mapping is reported as a failure result
                is TransferResult.Success -> try {
                    // The payload is cast to RemoteAddressResponse.Data, and a failed cast throws
                    // a ClassCastException, which the catch below also turns into a failure.
                    TransferResult.success(toAddresses.mapData(response.data as RemoteAddressResponse.Data))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
            }
        }
    }

}
