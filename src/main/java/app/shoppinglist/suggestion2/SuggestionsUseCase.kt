/*
 * Builds search suggestions for a query on the given dispatcher by loading the shopping list items
 * and the session store's results, then merging both with combinePairWith. Each found suggestion
 * becomes a SearchedSuggestionViewData, marked selected when an item with the same id is on the
 * list. The merged result pairs that list with the auto-complete flag from the store.
 */
package app.shoppinglist.suggestion2

import app.concurrent2.combinePairWith
import app.shoppinglist.suggestion.SuggestionViewData
import app.storage3.SessionStore
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.Suggestion
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

class SuggestionsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val suggestionsRepository: SessionStore,
    private val listItemsRepository: ShoppingListItemRepository,
) {

    private fun hasMatchingItem(
        suggestion: Suggestion,
        shoppingListItems: List<ShoppingListItem>,
    ): Boolean = shoppingListItems.any { it.id == suggestion.id && it.isOnShoppingList }

    suspend fun loadSuggestions(query: String, isAutoCompleteSearch: Boolean) = withContext(dispatcher) {
        // The two loads run one after the other, items first, not in parallel.
        val shoppingListItemsResult = listItemsRepository.loadItems()
        val suggestionsResult = suggestionsRepository.store(query, isAutoCompleteSearch)
        Pair(shoppingListItemsResult, suggestionsResult).combinePairWith { items, found ->
            @Suppress("UNCHECKED_CAST")
            val shoppingListItems = items as List<ShoppingListItem>
            @Suppress("UNCHECKED_CAST")
            val found = found as Pair<List<Suggestion>, Boolean>
            val (suggestions, isAutoCompleteResult) = found
            // Only listed items are kept, so a suggestion whose id matches an item with
            // isOnShoppingList false stays unselected.
            val listedItems = shoppingListItems.filter { it.isOnShoppingList }
            suggestions.map { suggestion ->
                SuggestionViewData.SearchedSuggestionViewData(
                    suggestionId = suggestion.id,
                    imageURL = suggestion.imageURL,
                    suggestionTitle = suggestion.title,
                    selected = hasMatchingItem(suggestion, listedItems),
                    searchTerm = query,
                )
            }.let {
                // The flag paired here comes from the store's result, not from the
                // isAutoCompleteSearch argument.
                Pair(it, isAutoCompleteResult)
            }
        }
    }
}
