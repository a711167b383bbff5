/*
 * Loads the wwIdent of the user's current address on the given dispatcher through
 * TransferResult.runAsyncBlock; when there is no current address, the block yields null instead of
 * throwing.
 */
package app.shop3

import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class ShopTitleLoader(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore
) {

    suspend fun loadShopTitle() = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            shopStateProvider.getCurrentAddress()?.wwIdent
        }
    }
}
