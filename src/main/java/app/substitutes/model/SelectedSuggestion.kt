/*
 * Holds one substitute suggestion together with the quantities chosen for it per line item.
 */
package app.substitutes.model

import app.checkout.model.CheckoutData

data class SelectedSuggestion(
    val suggestion: CheckoutData.Substitutes.LineItem.Suggestion,
    val quantitiesByLineItem: List<SelectedQuantityByLineItem>
) {
    /**
     * Recomputed on every read, and zero when the list is empty.
     */
    val totalQuantity: Int
        get() = quantitiesByLineItem.sumOf { it.quantity }
}
