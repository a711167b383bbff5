/*
 * Holds a product category's id, display name and item count.
 */
package app.filters

data class MyProductsCategory(
	val categoryId: String,
	val name: String,
	val count: Int
)
