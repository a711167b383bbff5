package app.address.enums

import shop.catalog.Product

/** The result of a shop search. */
data class ShopSearch(
    val productCount: Int,
    val products: List<Product>,
    val page: Int,
    val hasMoreItems: Boolean,
)
