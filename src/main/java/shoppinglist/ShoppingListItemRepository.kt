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

    /** Saves the item's state (on the list or ticked off) for every entry with its id (Success: Unit). */
    suspend fun updateItem(item: de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem): TransferResult

    /** Takes every item that [filter] picks off the list (Success: Unit). */
    suspend fun removeItems(filter: (de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem) -> Boolean): TransferResult
}
