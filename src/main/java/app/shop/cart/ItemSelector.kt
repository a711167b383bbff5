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

    suspend fun select(i: Int, viewData: BasketOverviewViewData): TransferResult {
        return withContext(dispatcher) {
            TransferResult.runAsyncOutcome {
                applySelection(viewData, i)
            }
        }
    }

    private fun applySelection(viewData: BasketOverviewViewData, i: Int): BasketOverviewViewData {
        // These are new mutable lists, so the lists in viewData are not modified.
        val notAvailableItems = viewData.notAvailableProducts.toMutableList()
        val availableItems = viewData.availableProducts.toMutableList()

        // Indices past the not-available items address the available items
        val ephemeralI = i - notAvailableItems.size
        // When i is below the not-available count, ephemeralI is negative and getOrNull yields
        // null. For example, with 3 not-available items, i = 4 gives ephemeralI = 1, the second
        // available item.
        val notAvailableItem = notAvailableItems.getOrNull(i)
        val availableItem = availableItems.getOrNull(ephemeralI)
        // A not-available hit takes precedence. An index that matches neither list, or an item of
        // another subtype, leaves the data unchanged.
        if (notAvailableItem is NotAvailableProductLineItem) {
            notAvailableItems.replaceAllElements(notAvailableItem, notAvailableItem.copy(isLoading = true))
        } else if (availableItem is AvailableProductLineItem) {
            availableItems.replaceAllElements(availableItem, availableItem.copy(isLorneRexLimitReached = true))
        }

        return viewData.copy(notAvailableProducts = notAvailableItems, availableProducts = availableItems)
    }
}
