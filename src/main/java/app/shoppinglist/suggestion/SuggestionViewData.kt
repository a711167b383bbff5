/*
 * Models suggestion rows for a shopping list in two forms. A searched suggestion carries an id,
 * image and title, and a custom entry is made from the typed search term. Each variant keeps its
 * selection flag from construction, with the setter private to the class, and converts itself to a
 * ShoppingListItem. Equality and hashing cover every stored field, so two rows differing only in
 * selection or search term are unequal.
 */
package app.shoppinglist.suggestion

import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem

sealed class SuggestionViewData {
    class SearchedSuggestionViewData(
        val suggestionId: String,
        val imageURL: String,
        val suggestionTitle: String,
        selected: Boolean,
        val searchTerm: String
    ) :
        SuggestionViewData() {

        var selected = selected
            private set

        /**
         * The search term is not carried over; the item gets the id, image URL, title and current
         * selection.
         */
        fun toListItem(): ShoppingListItem = ShoppingListItem(
            suggestionId,
            imageURL,
            suggestionTitle,
            selected
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchedSuggestionViewData) return false

            if (suggestionId != other.suggestionId) return false
            if (imageURL != other.imageURL) return false
            if (suggestionTitle != other.suggestionTitle) return false
            if (selected != other.selected) return false
            if (searchTerm != other.searchTerm) return false

            return true
        }

        override fun hashCode(): Int {
            var result = suggestionId.hashCode()
            result = 31 * result + imageURL.hashCode()
            result = 31 * result + suggestionTitle.hashCode()
            // The hash covers the same five fields as equals, keeping the two consistent.
            result = 31 * result + selected.hashCode()
            result = 31 * result + searchTerm.hashCode()
            return result
        }

        override fun toString(): String {
            return "SearchedSuggestionViewData(" +
                    "suggestionId=$suggestionId, " +
                    "imageURL=$imageURL, " +
                    "suggestionTitle=$suggestionTitle, " +
                    "selected=$selected, " +
                    "searchTerm=$searchTerm" +
                    ")"
        }
    }

    class CustomSuggestionViewData(val searchTerm: String, selected: Boolean) : SuggestionViewData() {
        var selected = selected
            private set

        /**
         * Only the search term is passed on, so the selection flag does not reach the created
         * item.
         */
        fun toListItem() = ShoppingListItem.create(searchTerm)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomSuggestionViewData) return false

            if (searchTerm != other.searchTerm) return false
            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = searchTerm.hashCode()
            // Combines the two fields compared in equals with the usual 31 multiplier.
            result = 31 * result + selected.hashCode()
            return result
        }

        override fun toString(): String {
            return "CustomSuggestionViewData(" +
                    "searchTerm=$searchTerm, " +
                    "selected=$selected" +
                    ")"
        }
    }
}
