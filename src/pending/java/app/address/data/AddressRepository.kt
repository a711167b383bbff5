package app.address.data

import app.mapper.AddressMapper
import connectivity.ConnectivityProvider
import gateway.fromResponse
import app.dispatchers.TransferResult
import app.net.QueryParser
import app.concurrent2.failure
import app.concurrent2.success
import signon.SignOnSessionProvider

internal class AddressRepository(
    private val remoteSource: AddressApi,
    private val signOnSessionProvider: SignOnSessionProvider,
    private val connectivityProvider: ConnectivityProvider,
    private val toAddresses: AddressMapper,
    private val toQueryMap: QueryParser
) {

    /**
     * Failures from the wrapped steps keep their error and details. Only a successful response
     * goes on to mapping.
     */
    suspend fun fetchAddresses(query: String?): TransferResult<Address> {
        return signOnSessionProvider.runAction {
            connectivityProvider.runIfConnected {
                TransferResult.fromResponse {
                    // A null query sends an empty parameter map without calling toQueryMap.
                    remoteSource.getAddresses(query?.let { toQueryMap.parse(it) }.orEmpty())
                }
            }
        }.let { response ->
            when (response) {
                // A failing mapping is reported as a failure result
                is TransferResult.Success -> try {
                    TransferResult.success(toAddresses.mapData(response.data))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(response.error, response.details)
            }
        }
    }

}
