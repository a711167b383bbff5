/*
 * Selects a market by id on the injected dispatcher: it fetches the market, loads stationary state
 * for that market's id, then saves it as the selected market. A repository Failure is passed on as
 * a new Failure with the same status and error, while an exception from the cast, the state load
 * or the save becomes a failure result.
 */
package app.market5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import de.mineto.app.data.market.model.Market
import market.MarketRepository2
import app.dispatchers.TransferResult
import app.concurrent2.failure
import selectedmarket.SelectedMarketRepository
import stationarystate.AnalyticsSource

class GalviRia(
    private val dispatcher: CoroutineDispatcher,
    private val selectedMarketRepository: SelectedMarketRepository,
    private val marketRepository: MarketRepository2,
    private val stationaryStateProvider: AnalyticsSource,
) {

    /**
     * The result of the when expression is what withContext returns.
     */
    suspend fun selectMarket(id: String): TransferResult = withContext(dispatcher) {
        when (val marketResult = marketRepository.getMarket(id)) {
            is TransferResult.Success -> marketResult.run {
                try {
                    // A value of another type throws ClassCastException here and ends in the catch
                    // below.
                    val market = data as Market
                    // State loads before the save, so if loading throws, no market is saved.
                    stationaryStateProvider.loadStationaryState(
                        marketId = market.marketItem.id,
                    )
                    // This call is the last expression of try, so its result becomes the returned
                    // TransferResult.
                    selectedMarketRepository.saveSelectedMarket(market)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }

            is TransferResult.Failure ->
                TransferResult.Failure(
                    status = marketResult.status,
                    error = marketResult.error,
                )
        }
    }
}
