/*
 * Reads the selected market from the market repository and turns it into a Pair of the market,
 * which may be null, and the id used for offer lookups. The repository result is first recast as a
 * SelectedMarket? success, then passed through mapIfSuccessAsync before the id is derived.
 */
package app.offers.overview

import app.concurrent2.fromException
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.selectedmarket.SelectedMarket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import market.MarketRepository2

class GetSelectedMarket(
    private val dispatcher: CoroutineDispatcher,
    private val marketRepository: MarketRepository2,
) {

    suspend fun execute(): TransferResult = withContext(dispatcher) {
        val selectedMarketResult: TransferResult =
            when (val result = marketRepository.getSelectedMarket()) {
                is TransferResult.Success -> try {
                    TransferResult.success(result.data as SelectedMarket?)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }

        // A failed lookup continues without a selected market
        when (val marketResult = selectedMarketResult.mapIfSuccessAsync { null }) {
            is TransferResult.Success -> try {
                // With no market the id falls back to "national", so a null market yields
                // Pair(null, "national"); otherwise the market's own id is used.
                val id = (marketResult.data as SelectedMarket?)?.id ?: "national"

                TransferResult.success(Pair(
                    first = marketResult.data as SelectedMarket?,
                    second = id,
                ))
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(marketResult.status, marketResult.error)
        }
    }
}
