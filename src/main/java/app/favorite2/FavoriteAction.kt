/*
 * Closed set of favorite actions: add, remove, failure, and a bottom-sheet request.
 */
package app.favorite2

import shop.catalog.Product

sealed interface FavoriteAction {

    data object AddFavorite : FavoriteAction

    data object RemoveFavorite : FavoriteAction

    /**
     * Carries the product plus a count of lists.
     */
    data class ShowFavoritesBottomSheet(
        val product: Product,
        val numberOfLists: Int
    ) : FavoriteAction

    data object UpdateFavoriteFailed : FavoriteAction
}
