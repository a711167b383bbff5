/*
 * Produces updated copies of a ProductCompound's favoriteListRelation map for one product id: a
 * non-null item id records it under the list, while a null one drops the list's entry. Products
 * with another id come back as the same instance, so these functions can be mapped across a whole
 * product list.
 */
package app.favorite

import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import kotlinx.collections.immutable.toImmutableMap as toImmutable
import shop.catalog.ProductCompound

fun ProductCompound.updateFavorite(
    favoriteListId: FavoriteListId,
    favoriteItemId: FavoriteItemId?,
    productId: String,
): ProductCompound =
    if (favoriteItemId == null) {
        removeFavoriteList(favoriteListId, productId)
    } else {
        addFavoriteItem(favoriteListId, favoriteItemId, productId)
    }

fun ProductCompound.addFavoriteItem(
    favoriteListId: FavoriteListId,
    itemId: FavoriteItemId,
    productId: String,
): ProductCompound =
    if (product.id == productId) {
        val updatedRelations =
            favoriteListRelation.toMutableMap().apply {
                // Map keys are list ids, so an existing entry for the same list is replaced and
                // each list keeps at most one item id.
                put(favoriteListId, itemId)
            }

        copy(
            favoriteListRelation = updatedRelations.toImmutable(),
        )
    } else {
        this
    }

fun ProductCompound.removeFavoriteList(
    userListId: FavoriteListId,
    productId: String,
): ProductCompound =
    if (product.id == productId) {
        copy(
            favoriteListRelation =
                favoriteListRelation
                    .minus(userListId)
                    .toImmutable(),
        )
    } else {
        this
    }
