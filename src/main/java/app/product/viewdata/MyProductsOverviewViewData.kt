/*
 * Groups the favorite lists, a total favorites count and the purchased products.
 */
package app.product.viewdata

data class MyProductsOverviewViewData(
    val favorites: List<FavoriteProductsViewData>,
    val totalFavoritesCount: Int,
    val purchased: PurchasedProductsViewData
)
