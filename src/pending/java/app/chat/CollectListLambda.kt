/*
 * Builds a filter summary from the given categories and the products in the current content state,
 * then stores it in the view model's filter state and emits a ShowFilter event; failures go to the
 * view model's handleFailure.
 */
package app.chat

import app.chat.ShopPurchasedProductsViewModel.ShopEvent
import app.chat.ShopPurchasedProductsViewModel.State.Content
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import app.concurrent2.runAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectListLambda(
    private val scope: CoroutineScope,
    private val viewModel: ShopPurchasedProductsViewModel,
    private val state: Content,
) {
    suspend operator fun invoke(items: List<CategoryCompound>) {
        // launch returns at once, so invoke finishes before the summary is built and callers
        // cannot await or catch its outcome.
        scope.launch {
            runAsync(
                request = {
                    viewModel.getCreateFilter().summarizeAsync(
                        filterState = items,
                        offers = viewModel.extractProducts(state.items)
                    )
                },
                execute = { filter ->
                    viewModel.getFilterStateFlow().setStateValue(filter)
                    viewModel.getEventFlow().emitSuspend(ShopEvent.ShowFilter(filter))
                },
                onFailure = { errorType, error ->
                    viewModel.handleFailure(errorType, error)
                },
            )
        }
    }
}
