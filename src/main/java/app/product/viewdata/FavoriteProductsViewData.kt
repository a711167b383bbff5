/*
 * Holds one favorite list for display: its id, title, count, discount flag, nullable categories
 * and products.
 */
package app.product.viewdata

import app.filters.FavoriteListId

data class FavoriteProductsViewData(
    val listId: FavoriteListId,
    val title: String,
    val count: Int,
    val isDiscounted: Boolean,
    val categories: List<MyProductsCategoryViewData>?,
    val products: List<MyProductViewData>
)
