/*
 * Holds one product's identifiers and an optional order limit; listing and product ids may be
 * null.
 */
package app.product.viewdata

import app.filters.FavoriteItemId

data class MyProductMetaDataViewData(
    val articleId: String,
    val itemId: FavoriteItemId,
    val categoryId: String,
    val listingId: String?,
    val productId: String?,
    val orderLimit: Int?
)
