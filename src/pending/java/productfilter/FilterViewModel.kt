package productfilter

import app.filters.HistoryRange
import app.filters.MyProductsFilter
import app.filters.MyProductsFilterCategory

import androidx.lifecycle.C_2
import androidx.lifecycle.H_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.d0
import androidx.lifecycle.l_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FilterViewModel : c0_2(), CoroutineScope {
    override val coroutineContext = d0.a(this).coroutineContext

    private val mutableFilters = H_2<MyProductsFilter?>()
    val filters: C_2<MyProductsFilter?> get() = mutableFilters
    fun filterFlow(): Flow<MyProductsFilter?> = l_2.a(filters)

    private val mutableCount = H_2<Int>()
    val count: C_2<Int> get() = mutableCount

    fun setFilters(filters: MyProductsFilter) {
        launch { mutableFilters.p(filters) }
        updateCount()
    }

    fun setOnlyAvailable(isAvailable: Boolean) {
        launch {
            mutableFilters.p(mutableFilters.f()?.copy(isAvailable = isAvailable))
        }
        updateCount()
    }

    fun updateCategory(updatedCategory: MyProductsFilterCategory) {
        launch {
            mutableFilters.f()
                ?.let { currentFilters ->
                    currentFilters.categories?.let {
                        val updatedCategories = it.replaceMatching(updatedCategory) { category ->
                            category.categoryId == updatedCategory.categoryId
                        }

                        mutableFilters.p(currentFilters.copy(categories = updatedCategories))
                    }
                }
                ?: throw IllegalArgumentException("Error while updating category filter from purchased products $updatedCategory")
        }
        updateCount()
    }

    /**
     * No updateCount here: the count depends only on categories and isAvailable, not on
     * orderScope.
     */
    fun setOrderScope(orderScope: HistoryRange) {
        launch {
            mutableFilters.p(mutableFilters.f()?.copy(orderScope = orderScope))
        }
    }

    private fun updateCount() {
        launch {
            mutableFilters.f()?.let {
                val categories = it.categories
                val selectedCategories = categories
                    .filter { category -> category.isSelected }

                // Counts all categories when none is selected.
                mutableCount.p(
                    if (selectedCategories.isEmpty()) {
                        categories.sumCounts(it.isAvailable)
                    } else {
                        selectedCategories.sumCounts(it.isAvailable)
                    }
                )
            }
        }
    }

    /**
     * Example: categories (available 3, not 2) and (1, 4) sum to 4 when onlyAvailable, else 10.
     */
    private fun List<MyProductsFilterCategory>.sumCounts(onlyAvailable: Boolean) =
        this.map { if (onlyAvailable) it.availableCount else it.availableCount + it.nonAvailableCount }
            .sum()

    /**
     * Keeps order and size; every element matching the predicate is replaced, and the content is
     * unchanged if none match.
     */
    private fun List<MyProductsFilterCategory>.replaceMatching(
        newCategory: MyProductsFilterCategory,
        predicate: (MyProductsFilterCategory) -> Boolean
    ) = map { category ->
        if (predicate(category)) newCategory else category
    }
}
