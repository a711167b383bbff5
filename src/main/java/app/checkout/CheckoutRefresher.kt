/*
 * Refreshes checkout data on the given dispatcher: it fetches an address for the stored avatar URL
 * when there is one, then syncs user data.
 */
package app.checkout

import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutRefresher(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
    private val checkoutRepository: ShopCustomerAddressService,
) {
    suspend fun refreshCheckout() = withContext(dispatcher) {
        // The fetch result is discarded, and a null avatar URL skips only the fetch, not the sync
        // below.
        shopState.getAvatarUrl()?.let { checkoutRepository.fetchAddress(it) }
        // As the last expression in withContext's block, this call's value is what refreshCheckout
        // returns.
        shopState.syncUserData()
    }
}
