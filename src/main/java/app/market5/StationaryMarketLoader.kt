/*
 * Fetches the selected market on the given dispatcher, asks the AnalyticsSource to load stationary
 * state for its id, and returns the market itself as the success value. A failure from
 * getSelectedMarket is rebuilt with the same status and error.
 */
package app.market5

import app.concurrent2.failureOf
import app.concurrent2.successOf
import app.dispatchers.TransferResult
import market.MarketRepository2
import app.selectedmarket.SelectedMarket
import stationarystate.AnalyticsSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads the currently selected market and passes its id to the stationary state provider.
 */
class StationaryMarketLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: MarketRepository2,
    private val stationaryStateProvider: AnalyticsSource
) {
    suspend fun loadStationaryMarket(): TransferResult =
        withContext(dispatcher) {
            when (val result = repository.getSelectedMarket()) {
                is TransferResult.Success ->
                    try {
                        val userMarket = result.data as SelectedMarket
                        // Any value returned here is discarded, and if the call throws, the catch
                        // below returns a failure instead of the market.
                        stationaryStateProvider.loadStationaryState(marketId = userMarket.id)
                        TransferResult.successOf(userMarket)
                    } catch (e: Exception) {
                        TransferResult.failureOf(e)
                    }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
}
