/*
 * Searches markets by a text query on the injected dispatcher and returns view data wrapped in the
 * repository's Result type.
 */
package app.map.markets

import app.market.mapping.MarketUiMapper
import app.market.repository.MarketRepository
import app.result.Result
import app.result.factory.failure
import app.result.factory.success
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchMarketsUseCase internal constructor(
    private val dispatcher: CoroutineDispatcher,
    private val repository: MarketRepository,
    private val mapViewMarket: MarketUiMapper
) {
    suspend fun searchMarkets(query: String): Result<List<MarketViewData>> = withContext(dispatcher) {
        when (val result = repository.searchMarkets(query)) {
            is Result.Success ->
                try {
                    // Mapping runs only on success. Any exception from the mapper turns the whole
                    // result into a failure, so callers never get a partly mapped list.
                    Result.success(result.data.map { market -> mapViewMarket.mapMarket(market) })
                } catch (e: Exception) {
                    Result.failure(e)
                }
            is Result.Failure -> Result.Failure(
                status = result.status,
                error = result.error
            )
        }
    }
}
