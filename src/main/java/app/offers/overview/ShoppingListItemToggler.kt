/*
 * Toggles an offer on the shopping list. On the given dispatcher it loads the items, removes the
 * offer if it is already listed and otherwise adds it. It reports either the new on-list flag or
 * the failure.
 */
package app.offers.overview

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.pricing.ShoppingListItemMapper
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import offers2.Offers.StationaryOffers.Category.Offer
import shoppinglist.ShoppingListItemRepository

class ShoppingListItemToggler(private val dispatcher: CoroutineDispatcher,
                              private val repository: ShoppingListItemRepository,
                              private val shoppingListMapper: ShoppingListItemMapper) {

    suspend fun toggleItem(offer: Offer): TransferResult =
        withContext(dispatcher) {
            when (val result = repository.loadItems()) {
                is TransferResult.Success -> try {
                    // Any exception thrown here or by the add or remove call is turned into a
                    // failure by the catch below.
                    val hasMatching = (result.data as List<ShoppingListItem>).hasMatchingItem(offer = offer)
                    val change = if (hasMatching.not()) {
                        repository.addItem(item = shoppingListMapper.toShoppingListItem(offer = offer, onShoppingList = true))
                    } else {
                        repository.removeFromShoppingList(idm = offer.id)
                    }

                    // A failed add or remove is passed on with its own status and error.
                    if (change is TransferResult.Failure) {
                        TransferResult.Failure(change.status, change.error)
                    } else {
                        // Success carries the new state: true after adding, false after removing.
                        TransferResult.success(hasMatching.not())
                    }
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }

    /**
     * Items with a matching id but isOnShoppingList false count as absent, so toggling adds the
     * offer again.
     */
    private fun List<ShoppingListItem>.hasMatchingItem(offer: Offer): Boolean =
        any { it.isOnShoppingList && it.id == offer.id }
}
