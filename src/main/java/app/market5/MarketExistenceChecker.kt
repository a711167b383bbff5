package app.market5

import app.concurrent2.runAsyncSuspend
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import market.MarketRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Checks the existence of market resources.
 * Evaluates the response from the marketRepository to determine outcomes;
 * NOT_FOUND and USER_ERROR failures count as unavailable.
 *
 * @param dispatcher The coroutine dispatcher used for execution.
 * @param marketRepository The repository used to check market resources.
 */
class MarketExistenceChecker(
    private val dispatcher: CoroutineDispatcher,
    private val marketRepository: MarketRepository2
) {
    /**
     * The result carries a Boolean. Only NOT_FOUND and USER_ERROR give false.
     */
    suspend fun isMarketAvailable(marketId: String): TransferResult =
        withContext(dispatcher) {
            TransferResult.runAsyncSuspend {
                when (val result = marketRepository.getMarket(marketId)) {
                    is TransferResult.Failure ->
                        when (result.status) {
                            // Every other failure status counts as available, so an unrelated
                            // lookup error does not mark the market missing.
                            ErrorType.NOT_FOUND, ErrorType.USER_ERROR -> false
                            else -> true
                        }
                    is TransferResult.Success -> true
                }
            }
        }
}
