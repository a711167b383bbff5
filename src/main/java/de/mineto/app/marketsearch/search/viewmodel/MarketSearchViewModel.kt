/*
 * Drives the market search screen through LiveData: state carries what the screen shows, and
 * locationState carries location prompts wrapped in LiveEvent. onSearch and refreshLocation launch
 * coroutines in viewModelScope that ask MarketRepository2, and publish turns each outcome into a
 * State. A granted permission starts a location search, and requestRetry repeats a failed request.
 */
package de.mineto.app.marketsearch.search.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event as LiveEvent
import app.dispatchers.TransferResult
import app.market2.MarketRepository2
import app.selectedmarket.SelectedMarket
import com.google.android.gms.common.api.ResolvableApiException
import de.mineto.app.data.market.model.Market
import de.mineto.app.marketsearch.R
import kotlinx.coroutines.launch
import location.LocationAvailabilityLoader
import marketsearch.view.ViewMarket
import permission.LocationState

/**
 * The market search: markets by a typed term (three characters at least) or near the device's
 * location, from the backend's market search.
 */
class MarketSearchViewModel(
    private val context: Context,
    private val getLocation: LocationAvailabilityLoader,
    private val marketRepository: MarketRepository2,
) : ViewModel() {

    /**
     * Values are set with postValue, which applies them later on the main thread, so reading value
     * right after a post can still see the old state.
     */
    private val mutableState = MutableLiveData<State>(State.Initial)
    private val mutableLocationState = MutableLiveData<LiveEvent<Action>>()

    val state: LiveData<State> = mutableState
    val locationState: LiveData<LiveEvent<Action>> = mutableLocationState
    val searchResults: LiveData<LiveEvent<Event>> = MutableLiveData()

    private var locationPermissionGranted = false

    /** Retries the request that failed last. */
    val onPermissionRequest: () -> Unit get() = ::requestRetry

    fun isLocationEnabled(): Boolean = locationPermissionGranted

    fun onLocationPermissionResult(isGranted: Boolean) {
        locationPermissionGranted = isGranted
        if (isGranted) refreshLocation()
    }

    /**
     * Only classifies the term and never starts a search. Blank gives Initial, a term under three
     * characters such as "ab" gives InsufficientSearchTerm, and anything longer gives Loading.
     * Whitespace counts toward the length, so " ab" is already Loading.
     */
    fun onSearchTermChanged(term: String) {
        when {
            term.isBlank() -> mutableState.postValue(State.Initial)
            term.length < 3 -> mutableState.postValue(State.InsufficientSearchTerm)
            else -> mutableState.postValue(State.Loading)
        }
    }

    fun onSearch(term: String) {
        // Terms that onSearchTermChanged would not mark Loading are dropped here without changing
        // state.
        if (term.isBlank() || term.length < 3) return
        viewModelScope.launch {
            // The term goes along with the result so publish can word a term search's state and a
            // retry can repeat it.
            publish(marketRepository.loadMarkets(term) as TransferResult, term)
        }
    }

    fun refreshLocation() {
        mutableState.postValue(State.Loading)
        viewModelScope.launch {
            val result = getLocation.load()
            // Only a Success carrying a LocationState is inspected. Available fetches nearby
            // markets by latitude and longitude with a null term. Disabled asks for a settings
            // check with its ResolvableApiException, and Unavailable asks for permission. Any
            // failure or other data falls to ShowNoLocation.
            when (val location = (result as? TransferResult.Success)?.data) {
                is LocationState.Available -> publish(
                    marketRepository.fetchNearbyMarkets(location.location.latitude, location.location.longitude) as TransferResult,
                    null
                )
                is LocationState.Disabled -> showLocationAction(Action.CheckLocationSettings(location.resolvableApiException))
                is LocationState.Unavailable -> showLocationAction(Action.CheckLocationPermission)
                else -> showLocationAction(Action.ShowNoLocation)
            }
        }
    }

    fun requestRetry() {
        // Does nothing unless the current state is SearchError. A stored term reruns onSearch, so
        // SearchError("abc") searches "abc" again. A null term, left by a nearby search, reruns
        // refreshLocation.
        val failed = mutableState.value as? State.SearchError ?: return
        failed.searchTerm?.let(::onSearch) ?: refreshLocation()
    }

    private fun showLocationAction(action: Action) {
        // Replaces the Loading that refreshLocation posted, so state does not stay Loading when no
        // search follows.
        mutableState.postValue(State.Initial)
        mutableLocationState.postValue(LiveEvent(action))
    }

    private fun publish(result: TransferResult, term: String?) {
        // markets is null for any non-Success result. For a Success the data must be a List, and
        // entries that are not Market are dropped.
        val markets = (result as? TransferResult.Success)?.let { (it.data as List<*>).filterIsInstance<Market>() }
        mutableState.postValue(
            when {
                markets == null -> State.SearchError(term)
                markets.isEmpty() && term != null ->
                    State.NoSearchResult(context.getString(R.string.market_search_no_result_for_term, term))
                markets.isEmpty() -> State.NoNearbySearchResult
                else -> State.MarketsLoaded(
                    resultText = context.resources.getQuantityString(
                        if (term != null) R.plurals.market_search_results_for_term else R.plurals.market_search_results_nearby,
                        markets.size, markets.size
                    ),
                    markets = markets.map { toViewMarket(it) }
                )
            }
        )
    }

    private fun toViewMarket(market: Market) = with(market.marketItem) {
        ViewMarket(
            id = id, name = name, addressLine1 = addressLine1, addressLine2 = addressLine2,
            formattedDistance = distance, openingInfo = openingInfo, openingInfoPrefix = openingInfoPrefix,
            location = location
        )
    }

    sealed class Action {
        data class CheckLocationSettings(val exception: ResolvableApiException) : Action()
        data object ShowNoLocation : Action()
        data object CheckLocationPermission : Action()
    }

    sealed class Event

    sealed class State {
        data object Initial : State()
        data object Loading : State()
        data object InsufficientSearchTerm : State()
        data object NoNearbySearchResult : State()
        data class NoSearchResult(val message: String) : State()
        data class SearchError(val searchTerm: String?) : State()
        data class MarketsLoaded(val resultText: String, val markets: List<ViewMarket>) : State()
    }

    /**
     * toViewMarkets accepts Any?: a value that is not a List gives an empty list, and entries that
     * are not SelectedMarket are skipped. The rest are mapped field by field, as toViewMarket
     * does.
     */
    companion object {
        /** The previously chosen markets (GalviRiaViewModel's marketEvents) as the list's rows. */
        fun toViewMarkets(markets: Any?): List<ViewMarket> =
            (markets as? List<*>).orEmpty().filterIsInstance<SelectedMarket>().map {
                ViewMarket(
                    id = it.id, name = it.name, addressLine1 = it.addressLine1, addressLine2 = it.addressLine2,
                    formattedDistance = it.distance, openingInfo = it.openingInfo,
                    openingInfoPrefix = it.openingInfoPrefix, location = it.location
                )
            }
    }
}
