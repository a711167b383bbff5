package productlist

import shop.catalog.ProductCompound

/** A row of a product list: the header with the result count, then one tile per product. */
sealed class ProductListItem {
    data class Header(val totalCount: Int) : ProductListItem()
    data class ProductItem(val productCompound: ProductCompound) : ProductListItem()
}
