/*
 * Builds an updated copy of product details with its favorite-list relation changed, leaving the
 * original map untouched. A non-null item id adds or replaces the entry, and null removes it.
 */
package app.favorite

import kotlinx.collections.immutable.toImmutableMap
import app.filters.FavoriteItemId
import app.filters.FavoriteListId

private fun addFavorite(
    productDetails: app.product3.ProductDetailsCompound,
    favoriteListId: FavoriteListId,
    favoriteItemId: FavoriteItemId
): app.product3.ProductDetailsCompound {
    // The map is copied before writing, so an existing entry for the same list is simply
    // overwritten.
    val mutableFavorites = productDetails.favoriteListRelation.toMutableMap().apply {
        this[favoriteListId] = favoriteItemId
    }
    return productDetails.copy(favoriteListRelation = mutableFavorites.toImmutableMap())
}

private fun removeFavorite(
    productDetails: app.product3.ProductDetailsCompound,
    favoriteListId: FavoriteListId
): app.product3.ProductDetailsCompound {
    // Removing a list id that is absent yields an equal map, so repeated removals are harmless.
    return productDetails.copy(favoriteListRelation = (productDetails.favoriteListRelation - favoriteListId).toImmutableMap())
}

fun app.product3.ProductDetailsCompound.updateFavoriteStatus(
    favoriteListId: FavoriteListId,
    favoriteItemId: FavoriteItemId?,
    productId: String
): app.product3.ProductDetailsCompound = if (favoriteItemId != null) {
    addFavorite(this, favoriteListId, favoriteItemId)
} else {
    removeFavorite(this, favoriteListId)
}
