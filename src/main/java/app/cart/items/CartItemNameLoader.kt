package app.cart.items

import app.cart.repository.CartItemRepository
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CartItemNameLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: CartItemRepository,
) {

    /**
     * Runs on the injected dispatcher; the names are loaded only through the repository and not
     * returned.
     */
    suspend fun fetchNames(): TransferResult = withContext(dispatcher) {
        when (val keys = repository.getCartItemKeys()) {
            is TransferResult.Success -> try {
                // Stops at the first key that throws; names for earlier keys are already fetched.
                // Results of getName are discarded.
                (keys.data as List<*>).forEach { key -> repository.getName(key as String) }
                TransferResult.success(Unit)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            // Re-wrap the failure so it fits the result type of this call
            is TransferResult.Failure -> TransferResult.Failure(keys.status, keys.error)
        }
    }
}
