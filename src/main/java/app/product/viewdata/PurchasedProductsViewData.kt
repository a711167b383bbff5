/*
 * Holds purchased products with a count, a discount flag and a nullable category list.
 */
package app.product.viewdata

data class PurchasedProductsViewData(
    val categories: List<MyProductsCategoryViewData>?,
    val products: List<MyProductViewData>,
    val count: Int,
    val isDiscounted: Boolean
)
