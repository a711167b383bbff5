/*
 * Tells DiffUtil how to match rows between lists: a custom suggestion is identified by its search
 * term, a searched one by its suggestion id, and equals decides whether content changed.
 */
package app.suggestions.view

import androidx.recyclerview.widget.DiffUtil
import app.shoppinglist.suggestion.SuggestionViewData
import app.shoppinglist.suggestion.SuggestionViewData.CustomSuggestionViewData
import app.shoppinglist.suggestion.SuggestionViewData.SearchedSuggestionViewData

object SuggestionDiffCallback : DiffUtil.ItemCallback<SuggestionViewData>() {

    override fun areItemsTheSame(
        oldItem: SuggestionViewData,
        newItem: SuggestionViewData
    ): Boolean {
        // A custom and a searched entry are never the same item, even with matching text.
        return when {
            oldItem is CustomSuggestionViewData && newItem is CustomSuggestionViewData -> {
                oldItem.searchTerm == newItem.searchTerm
            }
            oldItem is SearchedSuggestionViewData && newItem is SearchedSuggestionViewData -> {
                oldItem.suggestionId == newItem.suggestionId
            }
            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: SuggestionViewData,
        newItem: SuggestionViewData
    ): Boolean {
        // Called only for pairs that passed areItemsTheSame; false makes that row rebind in place.
        return oldItem == newItem
    }
}
