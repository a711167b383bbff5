/*
 * Keeps the current product filter and a product count derived from it for the filter screen. Each
 * change runs as a coroutine in the ViewModel's scope and replaces the filter with a copy. Except
 * for order-scope changes, it then queues updateCount, which reads the new filter and sums the
 * category counts. Filters and count are exposed read-only as LiveData, and the filter is also
 * exposed as a Flow.
 */
package productfilter

import app.filters.HistoryRange
import app.filters.MyProductsFilter
import app.filters.MyProductsFilterCategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FilterViewModel : ViewModel(), CoroutineScope {
    /**
     * Reusing viewModelScope's context makes each bare launch run on the main dispatcher, where
     * setValue is allowed, and get cancelled when the ViewModel is cleared.
     */
    override val coroutineContext = viewModelScope.coroutineContext

    private val mutableFilters = MutableLiveData<MyProductsFilter>()
    val filters: LiveData<MyProductsFilter> get() = mutableFilters
    fun filterFlow(): Flow<MyProductsFilter> = filters.asFlow()

    private val mutableCount = MutableLiveData<Int>()
    val count: LiveData<Int> get() = mutableCount

    fun setFilters(filters: MyProductsFilter) {
        launch { mutableFilters.setValue(filters) }
        // Both launches go to the same main dispatcher in call order, so the count is computed
        // from the filter set just above.
        updateCount()
    }

    fun setOnlyAvailable(isAvailable: Boolean) {
        launch {
            mutableFilters.setValue(mutableFilters.value?.copy(isAvailable = isAvailable))
        }
        updateCount()
    }

    fun updateCategory(updatedCategory: MyProductsFilterCategory) {
        launch {
            mutableFilters.value
                ?.let { currentFilters ->
                    currentFilters.categories?.let {
                        val updatedCategories = it.replaceMatching(updatedCategory) { category ->
                            category.categoryId == updatedCategory.categoryId
                        }

                        mutableFilters.setValue(currentFilters.copy(categories = updatedCategories))
                    }
                }
                ?: throw IllegalArgumentException("Error while updating category filter from purchased products $updatedCategory")
        }
        updateCount()
    }

    /**
     * The count ignores the order scope, so no updateCount follows here.
     */
    fun setOrderScope(orderScope: HistoryRange) {
        launch {
            mutableFilters.setValue(mutableFilters.value?.copy(orderScope = orderScope))
        }
    }

    private fun updateCount() {
        launch {
            mutableFilters.value?.let {
                val categories = it.categories
                val selectedCategories = categories
                    .filter { category -> category.isSelected }

                // Counts all categories when none is selected.
                mutableCount.setValue(
                    if (selectedCategories.isEmpty()) {
                        categories.sumCounts(it.isAvailable)
                    } else {
                        selectedCategories.sumCounts(it.isAvailable)
                    }
                )
            }
        }
    }

    private fun List<MyProductsFilterCategory>.sumCounts(onlyAvailable: Boolean) =
        this.map { if (onlyAvailable) it.availableCount else it.availableCount + it.nonAvailableCount }
            .sum()

    private fun List<MyProductsFilterCategory>.replaceMatching(
        newCategory: MyProductsFilterCategory,
        predicate: (MyProductsFilterCategory) -> Boolean
    ) = map { category ->
        if (predicate(category)) newCategory else category
    }
}
