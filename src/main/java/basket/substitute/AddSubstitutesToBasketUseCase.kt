/*
 * Builds basket update entries from substitute line items and selected suggestions, then hands
 * them to the basket state provider on the given dispatcher. Line items are matched to products in
 * the current basket state and keep their available quantity. Suggestions add their total quantity
 * to any count already in the basket. A mapping exception or a failed update becomes a failure
 * result instead of being thrown.
 */
package basket.substitute

import app.basket4.BasketStateData
import app.checkout.model.CheckoutData
import app.checkout4.ShopState
import app.concurrent2.AsyncOutcomes
import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.substitutes.model.SelectedSuggestion
import basket.BasketStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Adds substitutes to the basket, resolving the new quantities against the current basket state.
 */
class AddSubstitutesToBasketUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val basketStateProvider: BasketStateProvider
) {
    private companion object {}

    suspend fun addSubstitutes(
        lineItems: List<CheckoutData.Substitutes.LineItem>,
        suggestions: List<SelectedSuggestion>
    ): TransferResult = withContext(dispatcher) {
        // Both mappings run inside runAsyncOutcome, whose result is matched as either Success or
        // Failure.
        val result = AsyncOutcomes.runAsyncOutcome<List<ShopState.BasketUpdateData>> {
            // Line-item entries come first in the combined list, followed by suggestion entries,
            // and nothing stops one listing id from appearing in both.
            mapBasketLines(lineItems) + mapQuantityLines(suggestions)
        }
        when (result) {
            is TransferResult.Success -> try {
                // An exception thrown by the update is turned into a failure result rather than
                // escaping the coroutine.
                basketStateProvider.updateBasket(result.data as List<*>)
            } catch (e: Exception) {
                TransferResult.fromException<Unit>(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    private fun mapBasketLines(lineItems: List<CheckoutData.Substitutes.LineItem>) =
        lineItems.resolveBasketLines()

    private fun mapQuantityLines(suggestions: List<SelectedSuggestion>) =
        suggestions.resolveQuantityLines()

    /**
     * Each line item reads the basket state afresh and matches a product either by exact name or
     * by an image URL containing the line item's product id. The first match wins, and unmatched
     * items are logged and then dropped by mapNotNull.
     */
    private fun List<CheckoutData.Substitutes.LineItem>.resolveBasketLines() =
        mapNotNull { lineItem ->
            val state = basketStateProvider.basketState().value as BasketStateData?
            val productInfo = state?.availableProducts?.find { productInfo ->
                productInfo.name == lineItem.productDetails.productName ||
                    productInfo.imageUrl.contains(lineItem.productId)
            }
            if (productInfo != null) {
                ShopState.BasketUpdateData(
                    listingId = productInfo.listingId,
                    quantity = lineItem.availableQuantity,
                )
            } else {
                val errorMessage =
                    "LineItem ${lineItem.productDetails.productName} is not found in current basket state"
                Logger2.logSafely(
                    message = errorMessage,
                    throwable = NullPointerException("ProductInfo not found"),
                    tag = "AddSubstitutesToBasketUseCase@invoke",
                )
                null
            }
        }

    private fun List<SelectedSuggestion>.resolveQuantityLines() = map { suggestion ->
        val productId = suggestion.suggestion.productDetail.listing.id
        val state = basketStateProvider.basketState().value as BasketStateData?
        val existingItem = state?.availableProducts?.find { it.listingId == productId }
        // The suggestion's total is added to the current count: 2 in the basket plus a total of 3
        // gives 5. A listing absent from the basket, or a null state, starts from 0 and gives 3.
        val newQuantity = (existingItem?.itemCount ?: 0) + suggestion.totalQuantity
        ShopState.BasketUpdateData(
            listingId = productId,
            quantity = newQuantity,
        )
    }
}
