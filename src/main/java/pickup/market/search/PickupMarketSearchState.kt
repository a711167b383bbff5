package pickup.market.search

import pickup.adapter.AdapterData

/** The pickup market list: loading, the markets found (filtered by the query), none for a query, or an error. */
sealed class PickupMarketSearchState {
    data object Loading : PickupMarketSearchState()
    data class Markets(val markets: List<AdapterData.ItemData>) : PickupMarketSearchState()
    data class NoResults(val query: String) : PickupMarketSearchState()
    data object Error : PickupMarketSearchState()
}

/**
 * The outcome of selecting a pickup market: the shop state is ready and the screen goes back, or
 * it could not be loaded and a message says so; or the error views retry.
 */
sealed class PickupMarketSearchEvent {
    data object RetryState : PickupMarketSearchEvent()
    data object BackNavigation : PickupMarketSearchEvent()
    data object ShowMessage : PickupMarketSearchEvent()
}
