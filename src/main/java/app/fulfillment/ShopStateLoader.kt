/*
 * Reads the default address's service type on the injected dispatcher and returns it wrapped in a
 * TransferResult.
 */
package app.fulfillment

import app.concurrent2.runAsyncSuspend
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class ShopStateLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore
) {

    suspend fun loadShopState(): TransferResult = withContext(dispatcher) {
        // As in MarketDetailsLoader, a throw while reading the address comes back inside the
        // TransferResult instead of escaping.
        TransferResult.runAsyncSuspend { shopStateProvider.defaultAddress.serviceType }
    }
}
