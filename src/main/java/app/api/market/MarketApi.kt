/*
 * Declares Retrofit suspend endpoints for fetching market details and searching markets. Each one
 * sends the header ruleVersion 2 and returns the raw Response, so callers check the status and
 * body themselves.
 */
package app.api.market

import de.mineto.app.data.market.model.Market
import de.mineto.app.repository.market.model.remote.RemoteMarketList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Remote service for market details.
 */
interface MarketApi {
    @GET("/api/v3/market/details")
    @Headers("ruleVersion: 2")
    suspend fun getMarketDetails(@Query("marketId") marketId: String): Response<Market>

    @GET("/api/v3/market/search")
    @Headers("ruleVersion: 2")
    suspend fun searchMarketsByTerm(@Query("search") searchTerm: String): Response<RemoteMarketList>

    /**
     * Uses the same path as the term search and differs only in its query parameters, latitude and
     * longitude.
     */
    @GET("/api/v3/market/search")
    @Headers("ruleVersion: 2")
    suspend fun searchMarketsByLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<RemoteMarketList>
}
