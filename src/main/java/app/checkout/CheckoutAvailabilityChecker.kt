/*
 * Reports whether the profile store marks the user as premium, on the given dispatcher, with the
 * boolean passed through TransferResult.runAsyncBlock.
 */
package app.checkout

import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutAvailabilityChecker(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore,
) {
    suspend fun check() = withContext(dispatcher) {
        TransferResult.runAsyncBlock { shopState.isPremiumUser() }
    }
}
