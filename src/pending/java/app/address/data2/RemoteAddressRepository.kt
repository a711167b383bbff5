/*
 * Fetches address suggestions and customer addresses from the remote source. Each call runs inside
 * GatewayResponseHandler.requestErrorsFirst with TransferResult, so both fetches share the same
 * response handling.
 */
package app.address.data2

import app.address.enums.SortOrder
import app.address.remote.RemoteAddressSource
import app.coroutines2.GatewayResponseHandler
import app.dispatchers.TransferResult

class RemoteAddressRepository(
    private val remoteSource: RemoteAddressSource
) {

    suspend fun fetchAddressSuggestions(
        query: String?,
        city: String?,
        country: String
    ) = GatewayResponseHandler.requestErrorsFirst(TransferResult) {

        // A null query is sent as an empty string, while city is passed through unchanged,
        // including null.
        remoteSource.getAddressSuggestions(
            query.orEmpty(),
            city,
            country
        )
    }

    suspend fun fetchCustomerAddresses(
        customerId: String,
        sortBy: String?,
        query: String?,
        limit: Int?,
        offset: Int?,
        sortOrder: SortOrder?
    ) = GatewayResponseHandler.requestErrorsFirst(TransferResult) {

        // The sort order is sent as its enum constant name or null, and the paging values are
        // forwarded unchanged.
        remoteSource.getCustomerAddresses(
            customerId,
            sortBy,
            query,
            limit,
            offset,
            sortOrder?.name
        )
    }
}
