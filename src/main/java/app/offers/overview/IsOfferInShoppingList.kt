/*
 * Checks a given offer against the shopping list by id and, when an item with the same id is
 * found, asks the repository to remove it. The list load and the removal each return a
 * TransferResult; a Failure from either keeps its status and error, and exceptions raised while
 * handling a success become fromException results.
 */
package app.offers.overview

import app.concurrent2.resultOf
import app.concurrent2.fromException
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import offers.BrateDorCategory.Offer
import shoppinglist.ShoppingListItemRepository

class IsOfferInShoppingList(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ShoppingListItemRepository
) {
    suspend fun execute(offer: Offer): TransferResult = withContext(dispatcher) {
        when (val shoppingListResult = repository.loadItems()) {
            is TransferResult.Success -> try {
                // The cast expects a list of ShoppingListItem; an empty list never matches, so no
                // removal is attempted.
                val shoppingList = shoppingListResult.data as List<ShoppingListItem>
                // Removes the offer's item when it is on the shopping list
                if (shoppingList.any { item -> item.id == offer.id }) {
                    // The removal outcome is wrapped first, with success as true, before
                    // mapIfSuccessAsync produces the returned result.
                    val removeResult: TransferResult =
                        when (val result = repository.removeFromShoppingList(idm = offer.id)) {
                            is TransferResult.Success -> try {
                                TransferResult.success(true)
                            } catch (e: Exception) {
                                TransferResult.fromException(e)
                            }
                            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                        }
                    removeResult.mapIfSuccessAsync { false }
                } else {
                    // An offer not on the list gives a false result without calling the repository
                    // again.
                    resultOf { false }
                }
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(shoppingListResult.status, shoppingListResult.error)
        }
    }
}
