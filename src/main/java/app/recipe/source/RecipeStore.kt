/*
 * Removes the shopping list item with the given id on the injected dispatcher and returns the
 * repository's TransferResult as it is, with no retry or mapping.
 */
package app.recipe.source

import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

/** Takes the item with the id off the shopping list. */
class RecipeStore(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val shoppingListRepository: ShoppingListItemRepository,
) {

    suspend fun deleteItem(id: String): TransferResult = withContext(coroutineDispatcher) {
        shoppingListRepository.removeFromShoppingList(id)
    }
}
