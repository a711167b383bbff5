/*
 * Fetches the shop overview through SyreRenRemoteSource, with the call wrapped in
 * ApiCalls.safeApiCall for TransferResult.
 */
package app.syreren

import app.concurrent2.ApiCalls
import app.dispatchers.TransferResult
import app.market.DeliveryMode

class SyreRenRepository(
    private val syreRenRemoteSource: SyreRenRemoteSource
) {
    suspend fun fetchSyreRen(deliveryMode: DeliveryMode,
                                  marketCode: String,
                                  deliveryZipCode: String?,
                                  orderId: String?) =
        ApiCalls.safeApiCall(TransferResult) {
            // Passes deliveryMode.name as the serviceTypes value, and passes the nullable zip code
            // and order id on unchanged.
            syreRenRemoteSource.fetchOverview(deliveryMode.name, marketCode, deliveryZipCode, orderId)
        }
}
