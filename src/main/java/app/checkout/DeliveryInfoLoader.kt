/*
 * Builds a one-off ActiveState or InactiveState on the given dispatcher through
 * TransferResult.runAsyncBlock, choosing by the store's premium flag rather than by a login state
 * stream.
 */
package app.checkout

import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import app.address.text.OrderId
import model.ActivityState as TransferLoginState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class DeliveryInfoLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
) {
    suspend fun load() = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            if (shopState.isPremiumUser()) {
                // A premium user gets an ActiveState whose order id wraps the stored email, with
                // the service type taken from the default address and the time from the last sync.
                TransferLoginState.ActiveState(
                    orderId = OrderId(shopState.getUserEmail()),
                    serviceType = shopState.getDefaultAddress().serviceType,
                    dateMillis = shopState.getLastSyncTime(),
                )
            } else {
                TransferLoginState.InactiveState
            }
        }
    }
}
