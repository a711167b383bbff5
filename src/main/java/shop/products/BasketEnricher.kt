/*
 * Adds basket state to an already loaded AlternativeProductsSummary. The basket is the caller's
 * freshBasket when given, otherwise it comes from basketRepository.fetchToken(). On success, each
 * product gets its basket count, rebuilt tags and isAvailable set to true, and the summary gets a
 * ReachState built from the basket. A failed basket fetch, or an exception during enrichment, is
 * returned as a TransferResult failure.
 */
package shop.products

import app.basket4.countItems
import app.basket4.BasketStateData
import app.basket4.ReachState
import app.concurrent2.AsyncOutcomes
import app.concurrent2.ResultFactory
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.filters.buildTags
import app.session.SessionApi
import products.alternatives.AlternativeProductsSummary
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BasketEnricher(
    private val ioDispatcher: CoroutineDispatcher,
    private val basketRepository: SessionApi
) {
    suspend fun enrichBasketItems(
        products: AlternativeProductsSummary,
        freshBasket: BasketStateData?
    ): TransferResult = withContext(ioDispatcher) {
        // Wrapping a supplied basket with runAsyncSuspend gives both branches the same
        // TransferResult shape, so the when below treats them alike and no fetch is made.
        val basketResult = if (freshBasket != null) {
            AsyncOutcomes.runAsyncSuspend(TransferResult) { freshBasket }
        } else {
            basketRepository.fetchToken() as TransferResult
        }

        when (basketResult) {
            is TransferResult.Success -> {
                try {
                    val basket = basketResult.data as BasketStateData
                    val basketCounterState = ReachState.fromBasketStateData(basket)
                    // The countItems value for the listing id feeds both amountInBasket and
                    // buildTags, so the stored count and the tags built from it agree.
                    val enrichedProducts = products.products.map { alt ->
                        val countInBasket = basket.availableProducts.countItems(alt.product.listingId)
                        // The basket's serviceType is the same for every product and is passed to
                        // buildTags as deliveryMode.
                        val userLocation = basket.serviceType
                        val updatedTags = buildTags(
                            alt.product.tiers,
                            countInBasket,
                            alt.product.tags,
                            alt.product.discount != null,
                            deliveryMode = userLocation
                        )
                        // copy keeps every other field of the alternative and its product, and
                        // isAvailable is set to true for each product whatever it was before.
                        alt.copy(
                            product = alt.product.copy(tags = updatedTags),
                            amountInBasket = countInBasket,
                            isAvailable = true
                        )
                    }
                    // Only basketCounterState and products change on the summary.
                    TransferResult.success(products.copy(basketCounterState = basketCounterState, products = enrichedProducts))
                } catch (e: Exception) {
                    // Exceptions from the cast or from tag building are returned as a failure
                    // instead of being thrown.
                    ResultFactory.failure(TransferResult, e)
                }
            }

            is TransferResult.Failure -> TransferResult.Failure(basketResult.status, basketResult.error)
        }
    }
}
