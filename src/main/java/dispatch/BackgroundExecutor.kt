package dispatch

import androidx.paging.PagingData
import androidx.paging.map
import app.basket.state.BasketState
import app.basket4.countItems
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shop.catalog.ProductCompound

/**
 * Merges the basket into a page of products: each product gets the amount the basket holds of it.
 */
class BackgroundExecutor(
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun execute(
        productPage: PagingData<ProductCompound>,
        basket: BasketState.Basket,
    ): PagingData<ProductCompound> = withContext(dispatcher) {
        productPage.map { compound ->
            compound.copy(
                amountInBasket = basket.basketStateData.availableProducts.countItems(compound.product.listingId),
            )
        }
    }
}
