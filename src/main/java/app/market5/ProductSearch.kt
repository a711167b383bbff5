/*
 * Loads products matching a query from the selected-market repository on the injected dispatcher,
 * loads stationary state without a market id, and returns up to three unselected entries as a
 * success. Exceptions thrown while casting, loading state or filtering become a failure result.
 */
package app.market5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.dispatchers.TransferResult
import app.concurrent2.failure
import app.concurrent2.success
import app.selectedmarket.SelectedMarket
import selectedmarket.SelectedMarketRepository
import stationarystate.AnalyticsSource

class ProductSearch(
    private val dispatcher: CoroutineDispatcher,
    private val repository: SelectedMarketRepository,
    private val stationaryStateProvider: AnalyticsSource,
) {

    private companion object;

    /**
     * A repository Failure is rebuilt with the same status and error, so callers see the
     * original cause.
     */
    suspend fun loadAvailableProducts(query: String): TransferResult = withContext(dispatcher) {
        // With five entries where only the first is selected, the success holds entries two, three
        // and four; if all are selected it holds an empty list.
        when (val productsResult = repository.loadProducts(query)) {
            is TransferResult.Success -> productsResult.run {
                try {
                    // The cast checks only that data is a List; an element of another type fails
                    // when isSelected is read inside filter, which is still within try.
                    val product = data as List<SelectedMarket>
                    // marketId is null here, unlike GalviRia, which passes the chosen market's id.
                    stationaryStateProvider.loadStationaryState(
                        marketId = null,
                    )
                    // At most three entries that are not selected
                    TransferResult.success(product.filter { !it.isSelected }.take(3))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }

            is TransferResult.Failure ->
                TransferResult.Failure(
                    status = productsResult.status,
                    error = productsResult.error,
                )
        }
    }
}
