/*
 * Holds one page of search results with its products, total count, paging state and favorite list
 * ids.
 */
package app.search5

import app.filters.FavoriteListId
import shop.catalog.ProductCompound

data class SearchViewData(
    val itemsCount: Int,
    val page: Int,
    val hasMoreItems: Boolean,
    val products: List<ProductCompound>,
    val favoriteListIds: List<FavoriteListId>
)
