package app.filters

data class MyProductsFilter(
	val isAvailable: Boolean = false,
	val orderScope: HistoryRange? = null,
	val categories: List<MyProductsFilterCategory>
) {
	/** Number of selected categories, plus one when availability or an order scope is set. */
	val activeCount: Int by lazy {
		var result = categories.filter { it.isSelected }.count()
		// Both flags together still add only one: two selected categories plus both set gives 3.
		if (isAvailable || orderScope != null) {
			result++
		}
		result
	}
}
