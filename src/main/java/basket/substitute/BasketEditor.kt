/*
 * Edits a mutable list of selected suggestions in place, where each suggestion holds per-line-item
 * quantities. Each public function delegates to one private helper. Adding appends a fresh
 * suggestion, removing drops one line item's share and deletes the suggestion once no share is
 * left, and setting a quantity updates or appends a share. Suggestions are identified by listing
 * id.
 */
package basket.substitute

import app.checkout.model.CheckoutData.Substitutes.LineItem
import app.checkout.model.CheckoutData.Substitutes.LineItem.Suggestion
import app.click.debounce.replaceAllElements
import app.substitutes.model.SelectedQuantityByLineItem
import app.substitutes.model.SelectedSuggestion

object BasketEditor {
    fun addSubstitute(
        updatedBasket: MutableList<SelectedSuggestion>,
        item: Suggestion,
        quantity: Int,
        originalItem: LineItem,
    ) {
        createNewItem(updatedBasket, item, quantity, originalItem)
    }

    fun findBasketLine(
        updatedBasket: List<SelectedSuggestion>,
        item: Suggestion,
    ) = findBasketLineOrNull(updatedBasket, item)

    fun removeSubstitute(
        updatedBasket: MutableList<SelectedSuggestion>,
        existingBasketItem: SelectedSuggestion,
        originalItem: LineItem,
    ) {
        removeItemFromLine(updatedBasket, existingBasketItem, originalItem)
    }

    fun setSubstituteQuantity(
        updatedBasket: MutableList<SelectedSuggestion>,
        existingBasketItem: SelectedSuggestion,
        quantity: Int,
        originalItem: LineItem,
    ) {
        setItemQuantity(updatedBasket, existingBasketItem, quantity, originalItem)
    }

    /**
     * The suggestion is appended without checking for an existing one with the same listing, so
     * callers look one up first.
     */
    private fun createNewItem(
        updatedBasket: MutableList<SelectedSuggestion>,
        item: Suggestion,
        quantity: Int,
        originalItem: LineItem,
    ) = updatedBasket.add(
        SelectedSuggestion(
            suggestion = item,
            quantitiesByLineItem = listOf(SelectedQuantityByLineItem(quantity, originalItem))
        )
    )

    private fun findBasketLineOrNull(
        updatedBasket: List<SelectedSuggestion>,
        item: Suggestion,
    ) = updatedBasket.find {
        // Only the listing id is compared, so the first suggestion for that listing is returned
        // even if other fields differ.
        it.suggestion.productDetail.listing.id == item.productDetail.listing.id
    }

    private fun removeItemFromLine(
        updatedBasket: MutableList<SelectedSuggestion>,
        existingBasketItem: SelectedSuggestion,
        originalItem: LineItem,
    ) {
        val remainingQuantities = mutableListOf<SelectedQuantityByLineItem>()
        existingBasketItem.quantitiesByLineItem.forEach {
            // Shares are kept or dropped by equality against the original line item, so every
            // share equal to it is dropped.
            if (it.lineItem != originalItem) {
                remainingQuantities.add(it)
            }
        }

        val updatedItem = SelectedSuggestion(
            suggestion = existingBasketItem.suggestion,
            quantitiesByLineItem = remainingQuantities
        )

        // With shares for two line items and one of them removed, the reduced copy takes the old
        // suggestion's place. With no share left, the whole suggestion leaves the basket.
        if (updatedItem.quantitiesByLineItem.any()) {
            replaceAllElements(
                elements = updatedBasket,
                oldItem = existingBasketItem,
                newItem = updatedItem
            )
        } else {
            updatedBasket.remove(existingBasketItem)
        }
    }

    private fun setItemQuantity(
        updatedBasket: MutableList<SelectedSuggestion>,
        existingBasketItem: SelectedSuggestion,
        quantity: Int,
        originalItem: LineItem,
    ) {
        val mutableQuantities = existingBasketItem.quantitiesByLineItem.toMutableList()
        val existingLineItemOrNull =
            mutableQuantities.find { it.lineItem.productId == originalItem.productId }

        if (existingLineItemOrNull != null) {
            replaceAllElements(
                elements = mutableQuantities,
                oldItem = existingLineItemOrNull,
                newItem = SelectedQuantityByLineItem(quantity, existingLineItemOrNull.lineItem)
            )
        } else {
            // When there is no share for this product yet, the original line item gets its own
            // share with the given quantity.
            mutableQuantities.add(SelectedQuantityByLineItem(quantity, originalItem))
        }

        // A new suggestion built from the edited share list takes the old one's place in the
        // basket.
        replaceAllElements(
            elements = updatedBasket,
            oldItem = existingBasketItem,
            newItem = SelectedSuggestion(existingBasketItem.suggestion, mutableQuantities)
        )
    }
}
