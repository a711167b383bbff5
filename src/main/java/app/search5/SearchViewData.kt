package app.search5

/**
 * itemsCount is held apart from products, so it need not equal products.size.
 */
data class SearchViewData(
    val itemsCount: Int,
    val page: Int,
    val hasMoreItems: Boolean,
    val products: List<Any>,
    val favoriteListIds: List<Any>
)
