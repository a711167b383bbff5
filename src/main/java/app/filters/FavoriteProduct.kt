/*
 * Holds one favorites list: its id, name, optional categories, products and count.
 */
package app.filters

data class FavoriteProduct(
	val id: FavoriteListId,
	val name: String,
	val categories: List<MyProductsCategory>?,
	val products: List<MyProduct>,
	val count: Int,
	val hasDiscount: Boolean
)
