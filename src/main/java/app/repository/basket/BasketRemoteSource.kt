package app.repository.basket

import app.api.market.MarketApi
import app.concurrent2.ApiCalls
import app.dispatchers.TransferResult

/**
 * Remote source that loads data from [MarketApi], wrapped in [ApiCalls.safeApiCall].
 *
 * @see ApiCalls.safeApiCall
 * @see MarketApi.getMarketDetails
 *
 */
public class BasketRemoteSource(private val remote: MarketApi) {
    /**
     * marketId is passed through unchanged, and safeApiCall builds the TransferResult around the
     * call.
     */
    public suspend fun fetch(marketId: String) = ApiCalls.safeApiCall(TransferResult) {
        remote.getMarketDetails(marketId)
    }
}
