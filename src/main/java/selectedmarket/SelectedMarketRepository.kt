package selectedmarket

import app.dispatchers.TransferResult
import de.mineto.app.data.market.model.Market

/** The customer's stationary market selection. */
interface SelectedMarketRepository {

    /** Makes [market] the selected one (Success: app.selectedmarket.SelectedMarket). */
    suspend fun saveSelectedMarket(market: Market): TransferResult

    /** Drops the market [marketId] from the selection (Success: List<app.selectedmarket.SelectedMarket>, the markets left). */
    suspend fun loadProducts(marketId: String): TransferResult
}
