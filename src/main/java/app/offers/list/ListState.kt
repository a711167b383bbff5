/*
 * Lists the states of a favorites-list entry: loading, a list that holds the product (with its
 * item id), a list without it, and an add-new-list entry.
 */
package app.offers.list

import app.filters.FavoriteItemId
import app.filters.FavoriteListId

internal sealed class ListState {
    data object Loading : ListState()

    data class WithProduct(
        val listName: String,
        val listId: FavoriteListId,
        val itemId: FavoriteItemId
    ) : ListState()

    data class WithoutProduct(
        val listName: String,
        val listId: FavoriteListId
    ) : ListState()

    /**
     * Enabled defaults to true, so AddNewList() yields an active entry.
     */
    data class AddNewList(val enabled: Boolean = true) : ListState()
}
