package app.shoppinglist.domain

import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

/** Deletes every item of the shopping list, ticked off or not. */
class CacheRepository(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ShoppingListItemRepository,
) {

    suspend fun deleteAllItems(): TransferResult = withContext(dispatcher) {
        repository.removeItems { true }
    }
}
