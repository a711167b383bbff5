package app.shoppinglist.suggestion2

import app.concurrent2.combinePairWith
import app.shoppinglist.suggestion.SuggestionViewData
import app.storage3.SessionStore
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.Suggestion
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import listitems.ShoppingListItemRepository

class SuggestionsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val suggestionsRepository: SessionStore,
    private val listItemsRepository: ShoppingListItemRepository,
) {

    private fun hasMatchingItem(
        suggestion: Suggestion,
        shoppingListItems: List<ShoppingListItem>,
    ): Boolean = shoppingListItems.any { it.id == suggestion.id && it.isOnShoppingList }

    /**
     * Both lookups run one after the other on dispatcher; the result pairs the view data with the
     * auto-complete flag.
     */
    suspend fun loadSuggestions(query: String, isAutoCompleteSearch: Boolean) = withContext(dispatcher) {
        val shoppingListItemsResult = listItemsRepository.getItems()
        val suggestionsResult = suggestionsRepository.store(query, isAutoCompleteSearch)
        combinePairWith(Pair(shoppingListItemsResult, suggestionsResult)) { shoppingListItems, (suggestions, isAutoCompleteResult) ->
            val listedItems = shoppingListItems.filter { it.isOnShoppingList }
            suggestions.map { suggestion ->
                SuggestionViewData.SearchedSuggestionViewData(
                    id = suggestion.id,
                    imageUrl = suggestion.imageURL,
                    name = suggestion.title,
                    hasMatchingItem = hasMatchingItem(suggestion, listedItems),
                    searchTerm = query,
                )
            }.let {
                // The flag is passed through unchanged from the suggestions result.
                Pair(it, isAutoCompleteResult)
            }
        }
    }
}
