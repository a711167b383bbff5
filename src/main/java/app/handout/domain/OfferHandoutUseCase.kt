/*
 * Toggles an offer on the shopping list. It loads the current items, then adds the offer when no
 * listed item matches it and removes it otherwise. The result reports which action ran, and
 * repository failures or thrown exceptions come back as failure results.
 */
package app.handout.domain

import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import handout.ShoppingListItemMapper
import app.offer.event.HandoutOffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.dispatchers.TransferResult
import app.concurrent2.fromException
import app.concurrent2.success
import shoppinglist.ShoppingListItemRepository

internal class OfferHandoutUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val mapper: ShoppingListItemMapper,
    private val repository: ShoppingListItemRepository,
) {
    private fun hasMatchingItem(
        items: List<ShoppingListItem>,
        offer: HandoutOffer,
    ): Boolean {
        // A match needs both equal ids and isOnShoppingList set to true. An item with the offer's
        // id but the flag false counts as missing, so the offer gets added again.
        return items.any { it.id == offer.offer.id && it.isOnShoppingList }
    }

    suspend fun markOfferHandedOut(offer: HandoutOffer): TransferResult =
        withContext(dispatcher) {
            // A load failure is returned before any add or remove, so the list is left as it was.
            when (val shoppingListItemResult = repository.loadItems()) {
                is TransferResult.Failure -> {
                    TransferResult.Failure(
                        status = shoppingListItemResult.status,
                        error = shoppingListItemResult.error,
                    )
                }
                is TransferResult.Success ->
                    try {
                        // Toggles the offer: inserted when missing, otherwise removed
                        val shouldAdd = !hasMatchingItem(shoppingListItemResult.data as List<ShoppingListItem>, offer)
                        if (shouldAdd) {
                            repository.addItem(mapper.toShoppingListItem(handoutOffer = offer, isOnShoppingList = true))
                        } else {
                            repository.removeFromShoppingList(offer.offer.id)
                        }
                        // Success data is true after an add and false after a removal.
                        TransferResult.success(shouldAdd)
                    } catch (exception: Exception) {
                        TransferResult.fromException(exception)
                    }
            }
        }
}
