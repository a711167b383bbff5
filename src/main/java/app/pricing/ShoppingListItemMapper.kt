/*
 * Builds a ShoppingListItem from an offer's id, first image, title and the on-list flag.
 */
package app.pricing

import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import offers2.Offers

class ShoppingListItemMapper {

    fun toShoppingListItem(offer: Offers.StationaryOffers.Category.Offer, onShoppingList: Boolean): ShoppingListItem {
        // An offer with no images gives a null image.
        return ShoppingListItem(
            offer.id,
            offer.images.getOrNull(0),
            offer.title,
            onShoppingList
        )
    }
}
