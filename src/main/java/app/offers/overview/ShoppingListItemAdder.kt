/*
 * Adds an offer to the shopping list unless an item with the same id is already stored. The
 * repository calls run on the injected dispatcher, and the outcome comes back as a TransferResult.
 * A load failure is passed on with its status and error. An exception thrown while reading the
 * loaded items is turned into an error result.
 */
package app.offers.overview

import app.concurrent2.error
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.resultOf
import app.concurrent2.success
import app.dispatchers.TransferResult
import shoppinglist.ShoppingListItemRepository
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import offers.BrateDorCategory.Offer

class ShoppingListItemAdder(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ShoppingListItemRepository,
) {
    suspend fun addItemToShoppingList(offer: Offer): TransferResult {
        return withContext(dispatcher) {
            when (val result = repository.loadItems()) {
                is TransferResult.Success -> {
                    try {
                        // The cast does not check element types. A list holding other objects only
                        // fails when an element is read in the id check below, and the surrounding
                        // catch then turns that into an error result.
                        val items = result.data as List<ShoppingListItem>
                        // Duplicates are detected by id alone. An offer whose id equals any stored
                        // item's id is not added again, even if its title or image url differ.
                        val itemExists = items.any { it.id == offer.id }
                        if (itemExists == false) {
                            val cartItem = toShoppingListItem(offer)
                            val addResult = repository.addItem(cartItem)
                            val mappedResult = when (addResult) {
                                is TransferResult.Success -> try {
                                    TransferResult.success(true)
                                } catch (e: Exception) {
                                    TransferResult.error(e)
                                }
                                is TransferResult.Failure -> TransferResult.Failure(addResult.status, addResult.error)
                            }
                            mappedResult.mapIfSuccessAsync { false }
                        } else {
                            // The offer is already on the shopping list
                            resultOf { false }
                        }
                    } catch (e: Exception) {
                        TransferResult.error(e)
                    }

                }
                is TransferResult.Failure -> {
                    // Passes the load failure on with the same status and error, so addItem is
                    // never called when loading fails.
                    TransferResult.Failure(result.status, result.error)
                }
            }
        }
    }

    /**
     * Copies the offer's id, image url and title positionally into the item. Because the id comes
     * straight from the offer, the duplicate check above recognises items this class added
     * earlier.
     */
    private fun toShoppingListItem(offer: Offer) = ShoppingListItem(
        offer.id,
        offer.imageData.url,
        offer.info.title
    )
}
