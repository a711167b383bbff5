package app.checkout

import app.login.TransferLoginState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutStateObserver(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
) {
    /**
     * Only getting the flow runs on the dispatcher. The map lambda runs later, in the collector's
     * context, because withContext does not bind a cold flow.
     */
    suspend fun observeState(): Flow<TransferLoginState> = withContext(dispatcher) {
        val flow = shopState.getLoginState()
        flow.map { loginState ->
            if (loginState.isOrderModify) {
                // Profile fields are re-read from the store on each emission whose isOrderModify
                // is true.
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
