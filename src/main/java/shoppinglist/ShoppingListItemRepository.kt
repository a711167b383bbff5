package shoppinglist

import app.dispatchers.TransferResult

/** The customer's shopping list. */
interface ShoppingListItemRepository {

    /** The items of the list (Success: List<de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem>). */
    suspend fun loadItems(): TransferResult
}
