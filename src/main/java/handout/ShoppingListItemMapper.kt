/*
 * Builds a ShoppingListItem from a HandoutOffer's id, title and image, taking the shopping-list
 * flag from the caller rather than from the offer.
 */
package handout

import app.offer.event.HandoutOffer
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem

class ShoppingListItemMapper {

    fun toShoppingListItem(handoutOffer: HandoutOffer, isOnShoppingList: Boolean): ShoppingListItem {
        return ShoppingListItem(
            id = handoutOffer.offer.id,
            imageUrl = handoutOffer.imageUrl,
            title = handoutOffer.offer.title,
            isOnShoppingList = isOnShoppingList
        )
    }
}
