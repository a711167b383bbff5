/*
 * One selectable filter category with available and unavailable counts; unavailable defaults to 0,
 * selection to false.
 */
package app.filters

data class MyProductsFilterCategory(
	val categoryName: String,
	val categoryId: String,
	val availableCount: Int,
	val nonAvailableCount: Int = 0,
	val isSelected: Boolean = false
)
