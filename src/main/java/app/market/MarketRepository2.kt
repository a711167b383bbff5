package app.market

import app.concurrent2.mapSuccess
import app.dispatchers.TransferResult
import de.mineto.app.data.market.model.Market
import market.mapping.MarketMapper
import app.market2.MarketRepository2 as MarketRemote

/** The e-commerce market of the shop state, by its id, as the market info screen shows it. */
class MarketRepository2(
    private val remote: MarketRemote,
    private val mapper: MarketMapper,
) {

    /** The market [marketId]'s details (Success: app.selectedmarket.SelectedMarket). */
    suspend fun select(marketId: String): TransferResult =
        (remote.searchMarkets(marketId) as TransferResult).mapSuccess<Market> { mapper.fromMarket(it, isSelected = true) }
}
