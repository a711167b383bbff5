/*
 * Calls deleteAccount on the profile store on the injected dispatcher; the payment processor
 * invokes it after each successful checkout.
 */
package app.checkout.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class ShopStateReset(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore
) {
    suspend fun resetShopState() =
        withContext(dispatcher) {
            shopStateProvider.deleteAccount()
        }
}
