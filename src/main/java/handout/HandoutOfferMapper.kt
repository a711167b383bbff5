/*
 * Turns an offer into a HandoutOffer by checking it against the shopping list, choosing its first
 * image and taking its price fields.
 */
package handout

import app.offer.event.HandoutOffer
import app.pricing.PriceParser
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import offers2.Offers.StationaryOffers.Category.Offer

class HandoutOfferMapper(private val priceReductionMapper: PriceParser) {

    private fun isOnShoppingList(offer: Offer, shoppingListItems: List<ShoppingListItem>): Boolean {
        // Returns early for an empty list, which gives the same result any would.
        if (shoppingListItems.isEmpty()) return false

        // An item counts only if its id matches and its flag is set, so a matching item with the
        // flag cleared does not mark the offer.
        return shoppingListItems.any { item -> item.isOnShoppingList && item.id == offer.id }
    }

    fun map(offer: Offer, shoppingListItems: List<ShoppingListItem>): HandoutOffer {
        val isOnShoppingList = isOnShoppingList(offer, shoppingListItems)
        // The first image is used, or an empty string when the offer has none.
        val imageUrl = if (offer.images.size > 0) offer.images[0] else ""
        // A missing regular price or price becomes an empty string rather than null.
        val price = priceReductionMapper.parsePrice(offer.priceData.regularPrice ?: "")
        val effectiveFrom = offer.priceData.price ?: ""

        // The parsed regularPrice goes into priceReduction, while the raw price string goes into
        // price without parsing.
        return HandoutOffer(
            offer = offer,
            isOnShoppingList = isOnShoppingList,
            imageUrl = imageUrl,
            priceReduction = price,
            price = effectiveFrom
        )
    }
}
