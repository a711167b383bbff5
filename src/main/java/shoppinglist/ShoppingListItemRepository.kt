package shoppinglist

import app.dispatchers.TransferResult

/** The customer's shopping list. */
interface ShoppingListItemRepository {

    /** The items of the list (Success: List<de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem>). */
    suspend fun loadItems(): TransferResult

    /** Puts the item on the list (Success: the item's box id). */
    suspend fun addItem(item: de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem): TransferResult

    /** Takes every item with the id off the list (Success: Unit). */
    suspend fun removeFromShoppingList(idm: String): TransferResult
}
