/*
 * Describes one product category by its id, title and a count.
 */
package app.product.viewdata

data class MyProductsCategoryViewData(
    val categoryId: String,
    val title: String,
    val count: Int
)
