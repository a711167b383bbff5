/*
 * Loads purchase history over the whole range on the given dispatcher and maps its categories into
 * price items, dropping any category whose id is "0". Repository failures pass through with their
 * status and error.
 */
package app.favorite

import app.filters.HistoryRange
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mapper.toPriceItem
import outcome.failure
import app.concurrent2.success
import repository.FavoriteRepository
import app.dispatchers.TransferResult

/**
 * Helper for loading favorite lists.
 */
class FavoriteListsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: FavoriteRepository,
) {
    /**
     * Load all favorite lists, skipping the one with id "0", and map them.
     */
    suspend fun loadFavoriteLists() =
        withContext(dispatcher) {
            when (val result = repository.loadPurchasedProducts(HistoryRange.ALL)) {
                is TransferResult.Success -> {
                    try {
                        // Null categories give a success holding null. An exception thrown while
                        // filtering or mapping becomes a failure instead of escaping the
                        // coroutine.
                        TransferResult.success(
                            result.data.categories
                                ?.filter { it.categoryId != "0" }
                                ?.map(::toPriceItem)
                        )
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                }

                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
}
