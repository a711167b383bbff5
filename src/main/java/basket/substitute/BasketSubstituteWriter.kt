/*
 * Applies one quantity change for a suggestion to a copy of the current basket and returns that
 * copy, choosing removal, a quantity update or an insertion.
 */
package basket.substitute

import app.checkout.model.CheckoutData.Substitutes.LineItem
import app.checkout.model.CheckoutData.Substitutes.LineItem.Suggestion
import app.substitutes.model.SelectedSuggestion
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BasketSubstituteWriter(
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun addSubstitutesToBasket(
        currentBasket: List<SelectedSuggestion>?,
        item: Suggestion,
        quantity: Int,
        originalItem: LineItem,
    ) = withContext(dispatcher) {
        // A null basket is treated as empty, and the caller's list is copied, not edited.
        val updatedBasket = currentBasket.orEmpty().toMutableList()
        val existingBasketItem = BasketEditor.findBasketLine(updatedBasket, item)
        when {
            // A zero or negative quantity removes this line item's share if the suggestion exists.
            // Otherwise the copy is returned unchanged.
            quantity <= 0 -> existingBasketItem?.let {
                BasketEditor.removeSubstitute(updatedBasket, it, originalItem)
            }
            existingBasketItem != null -> {
                BasketEditor.setSubstituteQuantity(updatedBasket, existingBasketItem, quantity, originalItem)
            }

            else -> BasketEditor.addSubstitute(updatedBasket, item, quantity, originalItem)
        }

        updatedBasket
    }
}
