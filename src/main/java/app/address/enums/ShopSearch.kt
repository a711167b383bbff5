package app.address.enums

/** The result of a shop search. */
data class ShopSearch(
    val productCount: Int,
    val products: List<Any>,
    val page: Int,
    val hasMoreItems: Boolean,
)
