/*
 * Fetches the selected market, then looks it up by id in the same repository on the given
 * dispatcher. Only a lookup whose status is NOT_FOUND is returned as is, and any other lookup
 * outcome yields the selected market wrapped by runAsyncBlock.
 */
package app.market5

import app.concurrent2.failureOf
import app.concurrent2.runAsyncBlock
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import market.MarketRepository2
import app.selectedmarket.SelectedMarket
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads the currently user-selected market and checks it against the repository.
 * A NOT_FOUND failure is returned as is; any other failure still yields the selected market.
 */
class SelectedMarketLoader(
    private val dispatcher: CoroutineDispatcher,
    private val selectedMarketRepository: MarketRepository2
) {
    suspend fun loadSelectedMarket(): TransferResult =
        withContext(dispatcher) {
            when (val result = selectedMarketRepository.getSelectedMarket()) {
                is TransferResult.Success ->
                    try {
                        val selectedMarket = result.data as SelectedMarket
                        // The lookup only decides which branch runs, and its data is never
                        // returned, so a lookup failing with any other status still lets the
                        // selected market through.
                        selectedMarketRepository.getMarket(selectedMarket.id).let { outcome ->
                            if (outcome.status == ErrorType.NOT_FOUND) {
                                outcome
                            } else {
                                TransferResult.runAsyncBlock {
                                    selectedMarket
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // This catches a failed cast of result.data to SelectedMarket as well as
                        // any exception thrown by getMarket.
                        TransferResult.failureOf(e)
                    }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
}
