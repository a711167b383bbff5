/*
 * Reads the stored user id from the profile store on the given dispatcher and wraps it as an
 * OrderId through TransferResult.runAsyncBlock.
 */
package app.checkout

import app.address.text.OrderId
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CartLoader(
    private val shopState: UserProfileStore,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * withContext moves the store read onto the given dispatcher before the block runs.
     */
    suspend fun load() = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            val userId = shopState.getUserId()
            // Yields null when no user id is stored.
            userId?.let { OrderId(it) }
        }
    }
}
