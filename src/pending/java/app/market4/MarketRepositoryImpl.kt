package app.market4

import app.galviria.local.LocalSelectedMarket
import de.mineto.app.data.market.model.Market
import marketdomain.MarketRepository
import app.galviria.local.SelectedMarketStore
import market.mapping.MarketMapper
import marketremote.MarketRemote
import outcome.combineResults
import outcome.flatMapSuccess
import outcome.mapIfSuccessAsync
import outcome.mapSuccess
import outcome.runAsyncBlock
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult

class MarketRepositoryImpl(
    private val marketRemote : MarketRemote,
    private val local : SelectedMarketStore,
    private val mapper: MarketMapper
) : MarketRepository {

    override suspend fun getMarket(
        code: String
    ) :  TransferResult<LocalSelectedMarket> {
        return marketRemote
            .searchMarkets(code)
            .mapSuccess {
                mapper.fromMarket(it)
            }
    }

    override suspend fun getLocalMarket(code: String): LocalSelectedMarket? {
        return local.selectMarketByCode(code)
    }

    override suspend fun fetchMarkets(
        marketCodes: List<String>
    ): TransferResult<List<LocalSelectedMarket>> {

        return marketCodes
            .let { codes ->

                TransferResult.runAsyncBlock {
                    codes
                }
            }
            .flatMapSuccess { codes ->

                // Markets are looked up one after another
                codes.map { code ->
                    fetchMarket(code)
                }.combineResults()
            }
            .mapSuccess { results ->

                val missing =
                    results.filterIsInstance<MarketResult.NotFound>()

                cacheMissing(missing)

                // Error entries are dropped along with NotFound, so the list can be shorter than
                // marketCodes. For codes A, B and C, where B is unknown and C fails, only A's
                // market is returned.
                results
                    .filterIsInstance<MarketResult.Result>()
                    .map { it.market }
            }
            .mapSuccess { markets ->
                markets.map(mapper::fromMarket)
            }
    }

    override suspend fun getAllMarkets(): List<LocalSelectedMarket> {
        return local.getSelectedMarkets()
    }

    override suspend fun getLocalMarkets(): LocalSelectedMarket? {
        return local.getActiveMarket()
    }

    override suspend fun saveMarket(market: Market): Long {
        // A market saved here is always flagged as selected. The returned Long comes straight from
        // the store.
        return local.saveSelectedMarket(mapper.fromMarket(market = market, isSelected = true))
    }

    private suspend fun fetchMarket(code: String) : TransferResult<MarketResult> {
        return marketRemote
            .searchMarkets(code)
            .mapSuccess {
                MarketResult.Result(it)
            }
            .mapIfSuccessAsync { failure ->
                // A market the backend does not know is kept apart from other failures
                when (failure.status) {

                    // Only NOT_FOUND keeps the requested code. Every other status collapses into
                    // the single Error object, which carries no code.
                    ErrorType.NOT_FOUND ->
                        MarketResult.NotFound(code)

                    else ->
                        MarketResult.Error
                }
            }
    }

    // Outcome of looking up a single market
    private sealed class MarketResult {
        data class Result(val market: Market) : MarketResult()
        /**
         * Holds the code that was asked for, because a missing market gives no Market to read one
         * from.
         */
        data class NotFound(val marketId: String) : MarketResult()
        data object Error : MarketResult()
    }

    private suspend fun cacheMissing(
        missing: List<MarketResult.NotFound>
    ) {
        missing.forEach {
            local.selectMarketByCode(it.marketId)
        }
    }
}
