package market

import app.dispatchers.TransferResult

/** The stationary markets: one by id, the customer's selected one and the ones they chose before. */
interface MarketRepository2 {

    /** The selected stationary market (Success: app.selectedmarket.SelectedMarket). */
    suspend fun getSelectedMarket(): TransferResult

    /** The market [marketId] (Success: de.mineto.app.data.market.model.Market; NOT_FOUND when there is none). */
    suspend fun getMarket(marketId: String): TransferResult

    /** The markets chosen before (Success: List<app.selectedmarket.SelectedMarket>). */
    suspend fun getMarkets(): TransferResult

    /** Keeps only the markets [marketIds] among those chosen before (Success: List<app.selectedmarket.SelectedMarket>, the markets kept). */
    suspend fun updateMarkets(marketIds: List<String>): TransferResult
}
