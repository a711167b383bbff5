/*
 * Runs an authentication call on the injected dispatcher, keyed by the profile store's default
 * address, and returns its result as a TransferResult.
 */
package app.shop

import app.auth2.Authenticator
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class ShopStateFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val repository: Authenticator,
    private val shopStateProvider: UserProfileStore
) {
    /**
     * withContext moves the call onto the injected dispatcher. The caller gets the cast result,
     * and a result of any other type throws ClassCastException.
     */
    suspend fun fetchState(): TransferResult = withContext(dispatcher) {
        repository.authenticate(
            shopStateProvider.getDefaultAddress().wwIdent,
            shopStateProvider.getDefaultAddress().serviceType.name
        ) as TransferResult
    }
}
