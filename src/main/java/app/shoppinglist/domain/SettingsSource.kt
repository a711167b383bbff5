package app.shoppinglist.domain

import app.dispatchers.TransferResult
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import shoppinglist.ShoppingListItemRepository

/** Saves an item of the shopping list as it is now (on the list or ticked off). */
class SettingsSource(private val repository: ShoppingListItemRepository) {

    suspend fun updateItem(item: ShoppingListItem): TransferResult = repository.updateItem(item)
}
