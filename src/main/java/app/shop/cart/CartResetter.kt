/*
 * Clears the flags that ItemSelector sets: in a copy of the basket overview data, available
 * product lines get isLorneRexLimitReached false and not-available product lines get isLoading
 * false, while other item kinds pass through unchanged. reset runs this on the injected dispatcher
 * inside TransferResult.runAsyncOutcome.
 */
package app.shop.cart

import app.basket.overview2.BasketOverviewViewData
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.AvailableProductLineItem
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.NotAvailableProductLineItem
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CartResetter(
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun reset(viewData: BasketOverviewViewData): TransferResult {
        return withContext(dispatcher) {
            TransferResult.runAsyncOutcome {
                clearSelection(viewData)
            }
        }
    }

    private fun clearSelection(viewData: BasketOverviewViewData): BasketOverviewViewData {
        val availableItems = viewData.availableProducts.map {
            if (it is AvailableProductLineItem) it.copy(isLorneRexLimitReached = false)
            else it
        }
        val notAvailableItems = viewData.notAvailableProducts.map {
            if (it is NotAvailableProductLineItem) it.copy(isLoading = false)
            else it
        }
        // Both lists are rebuilt by map, so the incoming viewData keeps its original lists.
        return viewData.copy(notAvailableProducts = notAvailableItems, availableProducts = availableItems)
    }
}
