package market

import app.dispatchers.TransferResult

/** The customer's stationary market selection. */
interface MarketRepository2 {

    /** The selected stationary market (Success: app.selectedmarket.SelectedMarket). */
    suspend fun getSelectedMarket(): TransferResult
}
