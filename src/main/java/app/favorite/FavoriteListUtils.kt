package app.favorite

import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import kotlinx.collections.immutable.toImmutableMap
import shop.catalog.ProductCompound

/**
 * Adds the relation [favoriteListId] -> [itemId] to the `favoriteListRelation` of all items
 * whose product matches the given [productId].
 *
 * @param favoriteListId The ID of the favorite list the item was added to.
 * @param itemId The ID of the item in the favorite list.
 * @param productId The ID of the product that needs to be updated in the metadata.
 */
 fun List<ProductCompound>.addItemToList(
     favoriteListId: FavoriteListId, itemId: FavoriteItemId, productId: String,
): List<ProductCompound> = map { productCompound ->
    if (productCompound.product.id == productId){
        // Builds a new map rather than mutating the existing one. A second put for the same list
        // overwrites the previous item id, so each list maps to at most one item per product.
        productCompound.copy(
            favoriteListRelation = productCompound.favoriteListRelation.toMutableMap()
                 .apply { put(favoriteListId, itemId) }
                 .toImmutableMap()
        )
    } else {
        // Non-matching entries are passed through as the same instances. An unknown productId
        // returns an equal list.
        productCompound
    }
}

/**
 * Removes the relation to [userListId] from every item whose product matches [productId]. Removing
 * a list id that is not present leaves the map unchanged.
 */
fun List<ProductCompound>.removeItemFromList(
    userListId: FavoriteListId, productId: String,
): List<ProductCompound> = map { productCompound ->
    if (productCompound.product.id == productId){
        productCompound.copy(
            favoriteListRelation = ( productCompound.favoriteListRelation - userListId).toImmutableMap()
        )

    } else {
        productCompound
    }
}

/**
 * Adds the item to the favorite list if [itemId] is given, otherwise removes the list relation.
 */
fun List<ProductCompound>.updateFavoriteLists(
    favoriteListId: FavoriteListId, itemId: FavoriteItemId?, productId: String,
) : List<ProductCompound> =
    itemId?.let { addItemToList(favoriteListId, it, productId) } ?: removeItemFromList(favoriteListId, productId)
