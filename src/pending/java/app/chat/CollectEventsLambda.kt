/*
 * Reacts to one basket state: a missing basket emits a refresh event, a failed sync emits an error
 * event, and a present basket may update the motivation price and reload products.
 */
package app.chat

import app.basket.state.BasketState
import app.chat.ShopPurchasedProductsViewModel.ShopEvent
import app.chat.ShopPurchasedProductsViewModel.ShopState
import app.click.debounce.emitSuspend

class CollectEventsLambda(private val basketState: BasketState, private val viewModel: ShopPurchasedProductsViewModel) {
    suspend operator fun invoke() {
        when (basketState) {
            is BasketState.NoBasket -> {
                viewModel.eventFlow.emitSuspend(ShopEvent.RefreshBasket)
            }
            is BasketState.SyncFailure -> {
                viewModel.eventFlow.emitSuspend(ShopEvent.ShowBasketError)
            }
            is BasketState.Basket -> {
                // Basket changes act only while the state is content, so products are not reloaded
                // from any other state.
                if (viewModel.state.value is ShopState.Content) {
                    // Without a motivation the price event is skipped.
                    basketState.basketStateData.motivation?.let {
                        viewModel.eventFlow.emitSuspend(
                            ShopEvent.UpdateMotivationPriceView(
                                basketState.basketStateData.summary
                                    .total, it.price
                            )
                        )
                    }
                    viewModel.loadProducts()
                }
            }
        }
    }
}
