package app.market.remote

import app.annotations.EncodedPathParam
import app.annotations.HeadersList
import app.annotations.QueryNameTag
import de.mineto.app.data.market.model.Market
import de.mineto.app.repository.market.model.remote.RemoteMarketList
import retrofit2.Response

interface MarketApi {

    @QueryNameTag("/api/v3/market/details")
    @HeadersList("ruleVersion: 2")
    suspend fun getMarketDetails(@EncodedPathParam("marketId") marketId: String): Response<Market>

    @QueryNameTag("/api/v3/market/search")
    @HeadersList("ruleVersion: 2")
    suspend fun searchMarketsByTerm(@EncodedPathParam("search") searchTerm: String): Response<RemoteMarketList>

    /**
     * Same path and header as the term search; only the location parameters differ, so callers
     * pick the method by search kind.
     */
    @QueryNameTag("/api/v3/market/search")
    @HeadersList("ruleVersion: 2")
    suspend fun searchMarketsByLocation(
        @EncodedPathParam("latitude") latitude: Double,
        @EncodedPathParam("longitude") longitude: Double
    ): Response<RemoteMarketList>
}
