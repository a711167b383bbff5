/*
 * Loads all shopping list items on the injected dispatcher and splits them into two lists.
 */
package app.shoppinglist.domain

import app.dispatchers.TransferResult
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

/** Loads the shopping list (Success: the items still on the list paired with the ticked-off ones). */
class DataRepository(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ShoppingListItemRepository,
) {

    suspend fun loadItems(): TransferResult = withContext(dispatcher) {
        when (val result = repository.loadItems()) {
            is TransferResult.Success -> {
                @Suppress("UNCHECKED_CAST")
                val items = result.data as List<ShoppingListItem>
                // partition keeps the order and puts the items with isOnShoppingList true first;
                // for example, milk (on), eggs (ticked), bread (on) gives ([milk, bread], [eggs]).
                // The status is carried over from the load.
                TransferResult.Success(result.status, items.partition(ShoppingListItem::isOnShoppingList))
            }
            is TransferResult.Failure -> result
        }
    }
}
