/*
 * Runs the repository's bulk removal on the injected dispatcher, keeping only the items still on
 * the list, and returns the repository's result unchanged.
 */
package app.shoppinglist.domain

import app.dispatchers.TransferResult
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

/** Deletes the ticked-off items of the shopping list. */
class AuthRepository(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ShoppingListItemRepository,
) {

    suspend fun deleteCheckedItems(): TransferResult = withContext(dispatcher) {
        repository.removeItems { !it.isOnShoppingList }
    }
}
