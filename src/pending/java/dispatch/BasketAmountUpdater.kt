package dispatch

import app.basket.state.BasketState
import channel.flow.F_2
import channel.flow.c
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import product.ProductItem

class BasketAmountUpdater(
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Sets each product's basket amount from the matching basket item, or 0 if it is not in the basket.
     */
    suspend fun applyBasketAmounts(
        flowData: F_2<ProductItem>,
        basketState: BasketState.Loaded
    ): F_2<ProductItem> {
        // The per-product basket lookup runs on the injected dispatcher.
        return withContext(dispatcher) {
            flowData.c { currentProduct ->
                currentProduct.copy(
                    amountInBasket = basketState.basket.items.find { it.listingId == currentProduct.product.listingId }?.itemCount ?: 0
                )
            }
        }
    }
}
