/*
 * Looks up markets near a coordinate and turns them into view data on the injected dispatcher. The
 * repository's result picks the branch: a success is mapped market by market, and a failure is
 * rebuilt with the same status and error.
 */
package app.map.markets

import app.market.mapping.MarketUiMapper
import app.market.repository.MarketRepository
import app.result.Result
import app.result.factory.failure
import app.result.factory.success
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class NearbyMarketsUseCase internal constructor(
    private val dispatcher: CoroutineDispatcher,
    private val repository: MarketRepository,
    private val mapViewMarket: MarketUiMapper
) {
    suspend fun findNearbyMarkets(latitude: Double, longitude: Double): Result<List<MarketViewData>> =
        withContext(dispatcher) {
            when (val result = repository.getNearbyMarkets(latitude, longitude)) {
                is Result.Success ->
                    try {
                        // If mapping any market throws, the call returns a failure with that
                        // exception instead of a partial list. An empty list yields an empty
                        // success.
                        Result.success(result.data.map { market -> mapViewMarket.mapMarket(market) })
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                is Result.Failure -> Result.Failure(
                    status = result.status, error = result.error
                )
            }
        }

}
