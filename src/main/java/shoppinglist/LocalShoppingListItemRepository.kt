/*
 * Stores the shopping list in an ObjectBox box. Every operation runs inside
 * TransferResult.runAsyncBlock and matches stored entries by their id field.
 */
package shoppinglist

import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import de.mineto.app.repository.shoppinglist.item.local.model.LocalShoppingListItem
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import io.objectbox.Box

/** The shopping list kept in the app's object store, one entry an item. */
class LocalShoppingListItemRepository(private val box: Box<LocalShoppingListItem>) : ShoppingListItemRepository {

    override suspend fun loadItems(): TransferResult = TransferResult.runAsyncBlock {
        box.all.map { ShoppingListItem(it.id, it.imageUrl, it.title, it.isOnShoppingList) }
    }

    /**
     * Always saves the item as on the list, whatever its own isOnShoppingList says.
     */
    override suspend fun addItem(item: ShoppingListItem): TransferResult = TransferResult.runAsyncBlock {
        box.put(LocalShoppingListItem(item.id, item.imageUrl, item.title, true))
    }

    /**
     * Reads every entry and removes all whose id equals idm; when nothing matches, nothing is
     * removed.
     */
    override suspend fun removeFromShoppingList(idm: String): TransferResult = TransferResult.runAsyncBlock {
        box.all.filter { it.id == idm }.forEach { box.remove(it) }
    }

    /**
     * Copies only the on-list flag onto each matching stored entry and puts it back; the image and
     * title stay as stored.
     */
    override suspend fun updateItem(item: ShoppingListItem): TransferResult = TransferResult.runAsyncBlock {
        box.all.filter { it.id == item.id }.forEach { it.isOnShoppingList = item.isOnShoppingList; box.put(it) }
    }

    override suspend fun removeItems(filter: (ShoppingListItem) -> Boolean): TransferResult = TransferResult.runAsyncBlock {
        box.all.filter { filter(ShoppingListItem(it.id, it.imageUrl, it.title, it.isOnShoppingList)) }.forEach { box.remove(it) }
    }
}
