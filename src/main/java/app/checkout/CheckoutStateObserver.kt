/*
 * Maps the profile store's login state flow to ActiveState or InactiveState values. A ShopState
 * with isOrderModify set yields an ActiveState built from the store's email, the default address's
 * service type and the last sync time; any other yields InactiveState.
 */
package app.checkout

import app.address.text.OrderId
import app.checkout4.ShopState
import model.ActivityState as TransferLoginState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutStateObserver(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
) {
    suspend fun observeState(): Flow<TransferLoginState> = withContext(dispatcher) {
        // The unchecked cast requires getLoginState to return a StateFlow whose values are
        // ShopState.
        @Suppress("UNCHECKED_CAST")
        val flow = shopState.getLoginState() as StateFlow<ShopState>
        // The mapping runs in the collector's context, not on the given dispatcher, and it reads
        // the store again for each emitted state.
        flow.map { loginState ->
            if (loginState.isOrderModify) {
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
