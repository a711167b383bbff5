/*
 * Answers market queries by delegating either to a remote market source or to a local
 * selected-market store, with a mapper converting market objects on the way. updateMarkets chains
 * TransferResult steps: it fetches each code, combines the per-code outcomes, hands codes reported
 * as not found to the store, and maps the found markets. Each single-market read goes to the
 * remote source, while selection reads and saves go to the store.
 */
package app.market4

import de.mineto.app.data.market.model.Market
import market.MarketRepository2
import selectedmarket.SelectedMarketRepository
import app.galviria.local.SelectedMarketStore
import market.mapping.MarketMapper
import app.market2.MarketRepository2 as MarketRemote
import app.concurrent2.combineResults
import app.concurrent2.flatMapIfSuccess
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.mapSuccess
import app.concurrent2.runAsyncBlock
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult

class MarketRepositoryImpl(
    private val marketRemote : MarketRemote,
    private val local : SelectedMarketStore,
    private val mapper: MarketMapper
) : MarketRepository2, SelectedMarketRepository {

    override suspend fun getMarket(
        marketId: String
    ) :  TransferResult {
        // The search result is cast with `as`, so any other runtime type throws ClassCastException
        // here instead of producing a failed TransferResult.
        return marketRemote
            .searchMarkets(marketId) as TransferResult
    }

    override suspend fun loadProducts(marketId: String): TransferResult {
        return local.selectMarketByCode(marketId)
    }

    override suspend fun updateMarkets(
        marketIds: List<String>
    ): TransferResult {

        return marketIds
            .let { codes ->

                TransferResult.runAsyncBlock {
                    codes
                }
            }
            .flatMapIfSuccess<List<String>> { codes ->

                // Markets are looked up one after another
                codes.map { code ->
                    fetchMarket(code)
                }.combineResults()
            }
            .mapSuccess<List<MarketResult>> { results ->

                val missing =
                    results.filterIsInstance<MarketResult.NotFound>()

                // MarketResult.Error carries no code, so it is neither cached nor returned, and
                // such codes drop out of the list. Example: for codes a, b and c, where a is
                // found, b gets NOT_FOUND and c fails otherwise, only b is passed to cacheMissing
                // and only a's market reaches the mapper.
                cacheMissing(missing)

                results
                    .filterIsInstance<MarketResult.Result>()
                    .map { it.market }
            }
            .mapSuccess<List<Market>> { markets ->
                markets.map { mapper.fromMarket(it) }
            }
    }

    override suspend fun getMarkets(): TransferResult {
        return local.getSelectedMarkets()
    }

    override suspend fun getSelectedMarket(): TransferResult {
        return local.getActiveMarket()
    }

    override suspend fun saveSelectedMarket(market: Market): TransferResult {
        // A market saved here is always flagged as selected. The returned result comes straight
        // from the store.
        return local.saveSelectedMarket(mapper.fromMarket(market = market, isSelected = true))
    }

    private suspend fun fetchMarket(code: String) : TransferResult {
        return (marketRemote
            .searchMarkets(code) as TransferResult)
            .mapSuccess<Market> {
                // Wrapping the found market lets updateMarkets tell it apart from the not-found
                // and error outcomes once all results are combined.
                MarketResult.Result(it)
            }
            .mapIfSuccessAsync { failure ->
                // A market the backend does not know is kept apart from other failures
                when (failure.status) {

                    // Keeping the code in NotFound lets cacheMissing pass it on to the store
                    // later; every other status collapses into the code-less Error.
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
        data class NotFound(val marketId: String) : MarketResult()
        data object Error : MarketResult()
    }

    private suspend fun cacheMissing(
        missing: List<MarketResult.NotFound>
    ) {
        // Makes one store call per missing code, in list order, and discards the TransferResult
        // that each call returns.
        missing.forEach {
            local.selectMarketByCode(it.marketId)
        }
    }
}
