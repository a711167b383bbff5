/*
 * Groups optional categories, a product list and a separate count.
 */
package app.filters

data class PurchasedProducts(
    val categories: List<MyProductsCategory>?,
    val products: List<MyProduct>,
    val count: Int
) {
}
