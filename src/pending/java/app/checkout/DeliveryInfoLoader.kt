package app.checkout

import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import app.login.TransferLoginState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class DeliveryInfoLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
) {
    suspend fun load() = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            // Builds the same ActiveState fields as CheckoutStateObserver, but keyed on
            // isPremiumUser and read once per load rather than per emission.
            if (shopState.isPremiumUser()) {
                TransferLoginState.ActiveState(
                    userEmail = shopState.getUserEmail(),
                    addressId = shopState.getDefaultAddress().isPremiumUser,
                    avatarUrl = shopState.getLastSyncTime(),
                )
            } else {
                TransferLoginState.InactiveState
            }
        }
    }
}
