/*
 * Runs a market search screen that finds markets either near the device location or by a typed
 * term. Outcomes go out as SearchResult values in state, and location prompts go out as one-shot
 * Event values in locationState. onSearchTermChanged only classifies the input and updates the
 * shown state, while onSearch starts the request. refreshLocation loads the location, then
 * handleLocationResult chooses between a nearby search and a location prompt. Each request ends in
 * publishResults or onRequestFailed, and a stored SearchError later tells onClear which request to
 * retry.
 */
package markets.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.map.markets.Market
import app.map.markets.NearbyMarketsUseCase
import app.map.markets.SearchMarketsUseCase
import settings.LocationSettingsException
import android.location.Location
import mapper.ResourceWrapper
import mapper.StringProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationAvailabilityLoader
import permission.LocationState
import kotlin.coroutines.CoroutineContext

/**
 * Each search mode has its own use case. marketSearchTypeMapper builds the title for a non-empty
 * list, and noSearchResultMessageMapper builds the message for an empty typed search.
 */
@Suppress("TooManyFunctions")
class MarketSearchViewModelImpl(
    private val getLocation: LocationAvailabilityLoader,
    private val getMarketsByLocation: NearbyMarketsUseCase,
    private val getMarketsBySearch: SearchMarketsUseCase,
    private val marketSearchTypeMapper: ResourceWrapper,
    private val noSearchResultMessageMapper: StringProvider
) : SearchViewModel(), CoroutineScope {

    /**
     * Starts as Initial, so the screen shows its idle state before any input arrives.
     */
    private val mutableState: MutableLiveData<SearchResult> =
        MutableLiveData(SearchResult.Initial)
    private val mutableEvents: MutableLiveData<Event<LocationEvent>> = MutableLiveData()
    private val mutableNavigation: MutableLiveData<Event<Any>> = MutableLiveData()

    /**
     * state is the same object as mutableState, so showLoading's check of state.value sees every
     * value set here.
     */
    override val state = mutableState
    override val locationState = mutableEvents
    val navigation = mutableNavigation

    /**
     * Taking viewModelScope's context means every launch in this class runs in that scope and is
     * cancelled along with it.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    override fun onSearchTermChanged(searchTerm: String?) {
        // A null term becomes "", which is ZERO_LENGTH and resets the state to Initial. A valid
        // term only switches to Loading; the request itself starts in onSearch.
        when (validateSearchTerm(searchTerm.orEmpty())) {
            SearchTermLength.VALID_LENGTH -> showLoading()
            SearchTermLength.INVALID_LENGTH -> {
                mutableState.p(SearchResult.InsufficientSearchTerm)
            }
            SearchTermLength.ZERO_LENGTH -> {
                mutableState.p(SearchResult.Initial)
            }
        }
    }

    /**
     * Every read of this getter builds a new lambda, and each call of that lambda launches a
     * coroutine that runs onClear.
     */
    override val onPermissionRequest: () -> Unit get() = { launch { onClear() } }

    override var isLocationEnabled = false

    /**
     * Set to Error, Empty or Markets when each request ends.
     */
    private var lastSearch: MarketsState = MarketsState.Initial

    override fun refreshLocation() {
        // searchNearbyMarkets sets no loading state of its own, so the Loading set here stays
        // until results or a failure replace it.
        showLoading()
        launch {
            // The LocationState from getLocation.load() goes to handleLocationResult, and the
            // failure lambda shows ShowNoLocation with an Initial state.
            awaitAndDispatch(
                dispatchResult = { locationState ->
                    handleLocationResult(locationState)
                },
                dispatchFailure = { showLocationUnavailable() },
                request = { getLocation.load() }
            )
        }
    }

    override fun onSearch(searchTerm: String?) {
        // Blank terms and terms under three characters start no request. For example, "ab" is
        // ignored while "abc" is searched.
        if (searchTerm != null && validateSearchTerm(searchTerm) == SearchTermLength.VALID_LENGTH) {
            searchMarkets(searchTerm)
        }
    }

    // Retries the request that failed last
    override fun onClear() {
        val result = mutableState.value
        // Only a SearchError is retried; any other state makes this a no-op. A null searchTerm
        // marks a failed nearby search, because searchNearbyMarkets reports failures without a
        // term, so the location is loaded again.
        if (result is SearchResult.SearchError) {
            if (result.searchTerm != null) {
                onSearch(result.searchTerm)
            } else {
                refreshLocation()
            }
        }
    }

    private fun validateSearchTerm(searchTerm: String): SearchTermLength {
        return when {
            // Blankness is checked before length, so "  " is ZERO_LENGTH even though it has two
            // characters. Length counts raw characters, so " a " (3) is VALID_LENGTH.
            searchTerm.isBlank() -> SearchTermLength.ZERO_LENGTH
            searchTerm.length in 1..2 -> {
                SearchTermLength.INVALID_LENGTH
            }
            else -> SearchTermLength.VALID_LENGTH
        }
    }

    private fun handleLocationResult(result: LocationState) {
        // Disabled passes its LocationSettingsException on for a settings check. Unavailable leads
        // to a permission check, and any other state shows no location.
        when (result) {
            is LocationState.Available -> searchNearbyMarkets(result.location)
            is LocationState.Disabled -> {
                emitFailure(result.exception)
            }
            is LocationState.Unavailable -> {
                showLocationDisabled()
            }
            else -> showLocationUnavailable()
        }
    }

    private fun showLocationDisabled() {
        mutableState.p(SearchResult.Initial)
        mutableEvents.p(Event(LocationEvent.CheckLocationPermission))
    }

    private fun emitFailure(exception: LocationSettingsException) {
        mutableState.p(SearchResult.Initial)
        mutableEvents.p(Event(LocationEvent.CheckLocationSettings(exception)))
    }

    private fun searchNearbyMarkets(location: Location) {
        launch {
            awaitAndDispatch(
                dispatchResult = {
                    publishResults(
                        mode = SearchMode.MARKETS_NEARBY,
                        markets = it
                    )
                },
                dispatchFailure = {
                    onRequestFailed(it)
                },
                request = {
                    getMarketsByLocation.findNearbyMarkets(
                        location.latitude,
                        location.longitude
                    )
                }
            )
        }
    }

    private fun searchMarkets(searchTerm: String) {
        showLoading()
        // searchTerm is captured in both lambdas, so an empty result can name it and a failure can
        // keep it for onClear.
        launch {
            awaitAndDispatch(
                dispatchResult = {
                    publishResults(
                        mode = SearchMode.MARKETS_BY_SEARCH,
                        markets = it,
                        searchTerm = searchTerm
                    )
                },
                dispatchFailure = {
                    onRequestFailed(it, searchTerm)
                },
                request = {
                    getMarketsBySearch.searchMarkets(searchTerm)
                }
            )
        }
    }

    private fun showLocationUnavailable() {
        mutableState.p(SearchResult.Initial)
        mutableEvents.p(Event(LocationEvent.ShowNoLocation))
    }

    private fun onRequestFailed(error: TransferError, searchTerm: String? = null) {
        // searchTerm is null on the nearby path, and onClear uses that to choose which request to
        // repeat.
        Logger2.e(error, "MarketSearchViewModelImpl@onRequestFailed")
        lastSearch = MarketsState.Error
        mutableState.p(SearchResult.SearchError(searchTerm))
    }

    private fun showLoading() {
        // Show loading only if it is not shown already
        if (state.value !is SearchResult.Loading) {
            mutableState.p(SearchResult.Loading)
        }
    }

    private fun publishResults(
        mode: SearchMode,
        markets: List<Market>,
        searchTerm: String = ""
    ) {
        // An empty list gives a mode-specific empty state. For nearby results searchTerm defaults
        // to "", which buildResultState does not read in that mode.
        if (markets.isEmpty()) {
            publishEmptyResult(mode, searchTerm)
        } else {
            showMarkets(mode, markets)
        }
    }

    private fun publishEmptyResult(mode: SearchMode, searchTerm: String) {
        lastSearch = MarketsState.Empty
        mutableState.p(buildResultState(mode, searchTerm))
    }

    /**
     * Only MARKETS_BY_SEARCH gets a message built from the term; every other mode maps to
     * NoNearbySearchResult.
     */
    private fun buildResultState(mode: SearchMode, searchTerm: String) = when (mode) {
        SearchMode.MARKETS_BY_SEARCH ->
            SearchResult.NoSearchResult(
                noSearchResultMessageMapper.getNoSearchResultMessage(searchTerm)
            )
        else -> {
            SearchResult.NoNearbySearchResult
        }
    }

    private fun showMarkets(mode: SearchMode, markets: List<Market>) {
        // The title depends on mode and count; for example, three nearby markets call
        // getMarketSearchType(MARKETS_NEARBY, 3). That one title is both stored in lastSearch and
        // shown as resultText.
        val title = marketSearchTypeMapper.getMarketSearchType(
            mode,
            markets.size
        )
        lastSearch = MarketsState.Markets(
            message = title,
            markets = markets
        )
        mutableState.p(
            SearchResult.MarketsLoaded(
                resultText = title,
                markets = markets
            )
        )
    }
}
