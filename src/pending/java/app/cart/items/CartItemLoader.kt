package app.cart.items

import app.cart.repository.CartItemRepository
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CartItemLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: CartItemRepository,
) {

    /**
     * Runs on the injected dispatcher; the items are loaded only through the repository and not
     * returned.
     */
    suspend fun fetchItems(): TransferResult<Unit> = withContext(dispatcher) {
        when (val items = repository.getCartItems()) {
            is TransferResult.Success -> try {
                // Stops at the first item that throws; earlier items are already fetched. Results
                // of getItem are discarded.
                items.data.forEach { item -> repository.getItem(itemId= item.key) }
                TransferResult.success(Unit)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            // Re-wrap the failure so it fits the result type of this call
            is TransferResult.Failure -> TransferResult.Failure(items.error, items.message)
        }
    }
}
