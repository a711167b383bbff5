/*
 * Narrows a product list to the filter's selected categories and, optionally, to available items,
 * running on the given context and wrapping the outcome in a TransferResult.
 */
package offers.categories

import app.concurrent2.resultOf
import app.dispatchers.TransferResult
import app.filters.MyProductsFilter
import shop.catalog.ProductCompound
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class OfferFilter(private val dispatcher: CoroutineContext) {
    suspend fun filterOffers(list: List<ProductCompound>, filter: MyProductsFilter) =
        withContext(dispatcher) {
            TransferResult.resultOf {
                val result = mutableListOf<ProductCompound>()
                // Matches are appended per selected category, so a category listed twice adds its
                // products twice.
                filter.categories.forEach { category ->
                    if (category.isSelected) {
                        result += list.filter { it.categoryId == category.categoryId }
                    }
                }
                // With no category hits, availability filters the whole list; otherwise it trims
                // the matches, so two matches with one unavailable leave one.
                if (filter.isAvailable) {
                    if (result.isEmpty()) {
                        list.filterTo(result) { it.isAvailable }
                    } else {
                        result.retainAll { it.isAvailable }
                    }
                }
                // Nothing matched: fall back to the unfiltered list
                if (result.isEmpty()) list else result.toList()
            }
        }
}
