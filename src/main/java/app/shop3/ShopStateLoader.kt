/*
 * Fetches the user's default address on the given dispatcher; runAsyncOutcome wraps the result
 * rather than the method returning the address directly.
 */
package app.shop3

import app.concurrent2.runAsyncOutcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class ShopStateLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore
) {

    suspend fun loadShopState() = withContext(dispatcher) {
        runAsyncOutcome {
            shopStateProvider.getDefaultAddress()
        }
    }
}
