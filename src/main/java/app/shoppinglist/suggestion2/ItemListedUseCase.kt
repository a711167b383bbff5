/*
 * Loads all shopping list items on the given dispatcher and reports whether one item id is
 * currently on the list, as a TransferResult. On success it builds a CustomSuggestionViewData that
 * uses the id as its search term; an exception while building it becomes a failure, and a
 * repository failure is passed on with its own status and error.
 */
package app.shoppinglist.suggestion2

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.shoppinglist.suggestion.SuggestionViewData
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

class ItemListedUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val shoppingListItemRepository: ShoppingListItemRepository,
) {

    /**
     * An item counts only when both its id matches and it is on the list, so an empty list or a
     * matching item that is off the list gives false.
     */
    private fun hasCheckedItem(
        itemId: String,
        shoppingListItems: List<ShoppingListItem>,
    ): Boolean = shoppingListItems.any { it.id == itemId && it.isOnShoppingList }

    suspend fun loadItemListStatus(
        itemId: String,
    ) = withContext(dispatcher) {
        when (val itemsResult = shoppingListItemRepository.loadItems()) {
            is TransferResult.Success -> try {
                TransferResult.success(
                    SuggestionViewData.CustomSuggestionViewData(
                        searchTerm = itemId,
                        selected = @Suppress("UNCHECKED_CAST") hasCheckedItem(itemId, itemsResult.data as List<ShoppingListItem>),
                    ),
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(itemsResult.status, itemsResult.error)
        }
    }
}
