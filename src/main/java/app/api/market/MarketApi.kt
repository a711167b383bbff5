package app.api.market

import de.mineto.app.data.market.model.Market
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Remote service for market details.
 */
interface MarketApi {
    /**
     * The leading slash makes this path absolute, so any path in the base URL is dropped.
     */
    @GET("/api/v3/market/details")
    suspend fun getMarketDetails(@Query("marketId") marketId: String): Response<Market>
}
