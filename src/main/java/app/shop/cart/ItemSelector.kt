/*
 * Sets one flag on a single basket line picked by a flat position, where positions first cover the
 * not-available list and then continue into the available list. A not-available product line gets
 * isLoading true, and an available product line gets isLorneRexLimitReached true; CartResetter
 * clears both. select runs this on the injected dispatcher inside TransferResult.runAsyncOutcome.
 */
package app.shop.cart

import app.basket.overview2.BasketOverviewViewData
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.AvailableProductLineItem
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.NotAvailableProductLineItem
import app.click.debounce.replaceAllElements
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ItemSelector(private val dispatcher: CoroutineDispatcher) {

    suspend fun select(position: Int, viewData: BasketOverviewViewData): TransferResult {
        return withContext(dispatcher) {
            TransferResult.runAsyncOutcome {
                applySelection(viewData, position)
            }
        }
    }

    private fun applySelection(viewData: BasketOverviewViewData, position: Int): BasketOverviewViewData {
        // Mutable copies are edited, so the incoming viewData lists stay unchanged.
        val notAvailableItems = viewData.notAvailableProducts.toMutableList()
        val availableItems = viewData.availableProducts.toMutableList()

        // Indices past the not-available items address the available items
        val availablePosition = position - notAvailableItems.size
        // When position is below the not-available count, availablePosition is negative and
        // getOrNull yields null. For example, with 3 not-available items, position 4 gives
        // availablePosition 1, the second available item.
        val notAvailableItem = notAvailableItems.getOrNull(position)
        val availableItem = availableItems.getOrNull(availablePosition)
        // The not-available match is checked first. If neither lookup finds a product line of the
        // expected type, for example for a position past both lists, both lists are returned with
        // their contents unchanged.
        if (notAvailableItem is NotAvailableProductLineItem) {
            notAvailableItems.replaceAllElements(notAvailableItem, notAvailableItem.copy(isLoading = true))
        } else if (availableItem is AvailableProductLineItem) {
            availableItems.replaceAllElements(availableItem, availableItem.copy(isLorneRexLimitReached = true))
        }

        return viewData.copy(notAvailableProducts = notAvailableItems, availableProducts = availableItems)
    }
}
