package app.recipe.source

import app.dispatchers.TransferResult
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

/** Puts an item on the shopping list; an item of the same id already kept (ticked off) is replaced by it. */
class RecipeSearchSource(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val shoppingListRepository: ShoppingListItemRepository,
) {

    suspend fun addItem(item: ShoppingListItem): TransferResult = withContext(coroutineDispatcher) {
        when (val removed = shoppingListRepository.removeFromShoppingList(item.id)) {
            is TransferResult.Failure -> removed
            is TransferResult.Success -> shoppingListRepository.addItem(item)
        }
    }
}
