/*
 * Adds one more unit of each eligible product to the basket, working on the injected dispatcher.
 * updateItems hands computeChanges to TransferResult.runAsyncBlock, which builds the
 * TransferResult. computeChanges walks the products once and builds three things: a product list
 * with the new amounts, a list of basket updates for just the products it changed, and a flag
 * showing whether any order limit stopped a change.
 */
package app.favorite

import app.basket.update.MyProductAddAllToBasket as AddAllToBasketResult
import app.checkout4.ShopState as BasketAction
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shop.catalog.ProductCompound

internal class ItemUpdateUseCase(
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun updateItems(items: List<ProductCompound>): TransferResult = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            computeChanges(items)
        }
    }

    // Raises the basket amount of every available product by one, unless its order limit is already reached.
    private fun computeChanges(
        products: List<ProductCompound>
    ): AddAllToBasketResult {
        // Set once and never cleared, so the flag is true if even one available product was
        // already at or above its limit.
        var orderLimitReached = false
        val newList = mutableListOf<ProductCompound>()
        val updateList = mutableListOf<BasketAction.BasketUpdateData>()

        // `map`'s result is discarded; each product adds exactly one entry to newList, so the
        // returned list keeps the input's size and order.
        products.map { product ->
            if (!product.isAvailable) {
                newList.add(product)
            } else {
                val amountInBasket = product.amountInBasket
                val maxLimit = product.product.orderLimit

                when {
                    // Example: amount 3 with limit 3 keeps the product unchanged and sets the
                    // flag; amount 2 with limit 3 becomes 3 and adds an update.
                    amountInBasket >= maxLimit -> {
                        orderLimitReached = true
                        newList.add(product)
                    }

                    else -> {
                        // A product without a listingId is kept unchanged, gets no basket update
                        // and leaves the flag as it was.
                        product.product.listingId?.let { id ->
                            val newAmount = amountInBasket + 1
                            newList.add(
                                product.copy(
                                    amountInBasket = newAmount
                                )
                            )
                            // The quantity sent is the new total in the basket, not the increment
                            // of one.
                            updateList.add(
                                BasketAction.BasketUpdateData(
                                    listingId = id,
                                    quantity = newAmount
                                )
                            )
                        } ?: run {
                            newList.add(product)
                        }
                    }
                }
            }
        }

        return AddAllToBasketResult(
            updatedProducts = newList,
            basketUpdates = updateList,
            orderLimitReachedFlag = orderLimitReached,
        )
    }
}
