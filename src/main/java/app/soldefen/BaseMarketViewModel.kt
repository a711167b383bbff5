/*
 * Defines the market screen states subclasses report: loading, a network failure, or content
 * wrapping one selected market.
 */
package app.soldefen

import androidx.lifecycle.ViewModel
import app.selectedmarket.SelectedMarket

internal abstract class BaseMarketViewModel : ViewModel() {

    sealed class MarketState {
        data object Loading : MarketState()
        data object NetworkError : MarketState()
        data class Content(
            val market: SelectedMarket,
        ) : MarketState()
    }
}
