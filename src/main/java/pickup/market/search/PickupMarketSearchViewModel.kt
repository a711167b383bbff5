/*
 * Loads the pickup markets for a zip code, lets the user narrow them with a search query, and
 * handles choosing one. loadMarketsForZipCode fetches the markets and hands them to updateMarkets,
 * which stores them in markets and publishes the full list. onSearchInput filters that stored
 * list. onMarketSelected launches a shop-state update and then a follow-up coroutine that waits
 * for it before posting a navigation or message event. Every coroutine uses the viewModelScope
 * context, so all are cancelled together with the view model.
 */
package pickup.market.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.postEvent
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.dispatchers.TransferResult
import app.lastviewed.LastViewedProductsLoader
import app.logging2.Logger2
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.sync3.ItemLookup
import app.sync3.MarketSearch
import app.sync3.ShopStateUpdater
import ecom.market.AvailableEComMarkets
import app.talvorix.TimeSlotLoader
import pickup.adapter.AdapterData
import preferences.DefaultPreferencesResetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PickupMarketSearchViewModel(
    private val setSelectedEComMarketDataUseCase: ShopStateUpdater,
    private val clearSearchHistory: LastViewedProductsLoader,
    private val wasPickupInfoDialogShown: DefaultPreferencesResetter,
    private val refreshSelectedTimeSlot: TimeSlotLoader,
    private val filterMarkets: MarketSearch,
    private val getAvailableEComMarketsByZipCode: ItemLookup,
) : ViewModel(), CoroutineScope {

    /**
     * Taking viewModelScope's context makes launch run on its main dispatcher, so the setValue
     * calls below are on the main thread.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext
    /**
     * Holds only the newest filter coroutine, replaced on each search.
     */
    private var activeSearchJob: Job? = null
    /**
     * Holds the most recent selection coroutine, which loadMarketState waits on.
     */
    private var selectMarketJob: Job? = null

    // outcome of selecting a market
    private val primaryStateLiveData: MutableLiveData<Event<PickupMarketSearchEvent>>
        by lazy { createPrimaryState() }
    /**
     * The same instance as primaryStateLiveData, exposed read-only.
     */
    val primaryStateHolder: LiveData<Event<PickupMarketSearchEvent>>
        by lazy { getPrimaryState() }
    private fun createPrimaryState(): MutableLiveData<Event<PickupMarketSearchEvent>> = MutableLiveData()
    private fun getPrimaryState(): MutableLiveData<Event<PickupMarketSearchEvent>> {
        return primaryStateLiveData
    }

    // loading, result and error state of the market list
    private val secondaryStateLiveData: MutableLiveData<PickupMarketSearchState>
        by lazy { createSecondaryState() }
    val state: LiveData<PickupMarketSearchState>
        by lazy { getSecondaryState() }
    private fun createSecondaryState(): MutableLiveData<PickupMarketSearchState> = MutableLiveData()
    private fun getSecondaryState(): MutableLiveData<PickupMarketSearchState> {
        return secondaryStateLiveData
    }

    /**
     * Empty until updateMarkets runs; searches always filter this stored list rather than fetching
     * again.
     */
    private var markets: List<AvailableEComMarkets.PickupMarket> = emptyList()

    fun logCurrentState() {
        val value = state.value
    }

    private fun selectPickupMarket(marketData: AdapterData.ItemData) {
        // A pickup station maps to POI, any other market to PICKUP.
        val fulfillmentTypeValue = when (marketData.market.isPickupStation) {
            true -> FulfillmentType.POI
            false -> FulfillmentType.PICKUP
        }
        // Runs in its own coroutine. loadMarketState waits for this shop-state update before
        // loading.
        selectMarketJob = launch {
            // The market's zip code is passed both as marketZipCode and as targetedZipCode.
            setSelectedEComMarketDataUseCase.updateShopState(
                deliveryMode = DeliveryMode.PICKUP,
                fulfillmentType = fulfillmentTypeValue,
                locationType = marketData.market.pickupType,
                marketZipCode = marketData.market.zipCode,
                targetedZipCode = marketData.market.zipCode,
                wwIdent = marketData.market.wwIdent,
                displayName = marketData.market.displayName,
                name = marketData.market.companyName,
                streetWithHouseNumber = marketData.market.streetWithHouseNumber,
                city = marketData.market.city
            )
        }
    }

    private fun loadMarketState(marketData: AdapterData.ItemData) {
        // Captured before launching, so the join waits for the selection started just before this
        // call, even if a later selection replaces selectMarketJob.
        val pendingSelection = selectMarketJob
        launch {
            // When no selection was ever launched this is null and loading starts at once.
            pendingSelection?.join()
            // The second lambda reloads last-viewed products and the time slot and then posts
            // BackNavigation; the third, taking two arguments, posts ShowMessage instead.
            runAsync<Any?>(
                { wasPickupInfoDialogShown.resetToDefaults() as TransferResult },
                {
                    clearSearchHistory.loadLastViewedProducts()
                    refreshSelectedTimeSlot.loadTimeSlot()
                    primaryStateLiveData.postEvent(PickupMarketSearchEvent.BackNavigation)
                },
                { _, _ ->
                    primaryStateLiveData.postEvent(PickupMarketSearchEvent.ShowMessage)
                }
            )
        }
    }

    /**
     * Returns the job so the caller can wait for or cancel the load. Loading is published first,
     * then either the fetched markets or Error.
     */
    fun loadMarketsForZipCode(zipCode: String): Job {
        return launch {
            secondaryStateLiveData.setValue(PickupMarketSearchState.Loading)
            awaitAndDispatch<AvailableEComMarkets>(
                { getAvailableEComMarketsByZipCode.fetchItem(zipCode) },
                { availableEComMarkets -> updateMarkets(availableEComMarkets.pickupMarkets) },
                { error ->
                    Logger2.logErrorDetails(error, "PickupMarketSearchViewModel")
                    secondaryStateLiveData.setValue(PickupMarketSearchState.Error)
                }
            )
        }
    }

    fun onSearchInput(input: String) {
        activeSearchJob?.cancel()
        searchMarkets(input)
    }

    private fun searchMarkets(query: String) {
        activeSearchJob?.cancel()
        // Cancelling the previous job keeps an older query from publishing after a newer one. For
        // example, typing "a" then "ab" quickly leaves only the "ab" filter running.
        activeSearchJob = launch {
            val filteredMarkets = filterMarkets.filterMarkets(query, markets)
            // An empty match publishes NoResults carrying the query, so the screen can show which
            // text found nothing.
            if (filteredMarkets.isEmpty()) {
                secondaryStateLiveData.setValue(PickupMarketSearchState.NoResults(query))
            } else {
                secondaryStateLiveData.setValue(
                    PickupMarketSearchState.Markets(
                        filteredMarkets.map(AdapterData::ItemData)
                    )
                )
            }
        }
    }

    /**
     * Order matters: selectPickupMarket must set selectMarketJob before loadMarketState reads it.
     */
    fun onMarketSelected(itemData: AdapterData.ItemData) {
        selectPickupMarket(itemData)
        loadMarketState(itemData)
    }

    /**
     * Replaces the stored list and publishes it unfiltered, so any earlier search result is
     * overwritten until the next input.
     */
    fun updateMarkets(markets: List<AvailableEComMarkets.PickupMarket>) {
        this.markets = markets
        secondaryStateLiveData.setValue(
            PickupMarketSearchState.Markets(
                markets.map(AdapterData::ItemData)
            )
        )
    }

    companion object
}
