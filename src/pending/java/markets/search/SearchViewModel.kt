/*
 * Declares the contract for a market search screen. Subclasses take input through onSearch,
 * onSearchTermChanged, onClear, the permission result and refreshLocation. Outcomes come back on
 * three separate LiveData streams: state, locationState and searchResults. Each stream carries one
 * of the nested sealed hierarchies, so observers can handle every case exhaustively with when.
 */
package markets.search

import location.LocationSettingsException
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

abstract class SearchViewModel : ViewModel() {

    /**
     * This is a callback held as a property rather than a method, so an implementation supplies
     * the lambda itself.
     */
    abstract val onPermissionRequest: () -> Unit

    abstract val isLocationEnabled: Boolean

    abstract val state: LiveData<MarketsState>

    abstract val locationState: LiveData<LocationState>

    abstract val searchResults: LiveData<SearchResult>

    abstract fun onSearch(term: String?)

    abstract fun onSearchTermChanged(term: String?)

    abstract fun onClear()

    abstract fun onLocationPermissionResult(isGranted: Boolean)

    abstract fun refreshLocation()

    sealed class MarketsState {
        data object Initial : MarketsState()

        data object Empty : MarketsState()

        data object Error : MarketsState()

        data class Markets(
            val message: String,
            val markets: List<Market>,
        ) : MarketsState()
    }

    sealed class LocationState {
        data object CheckLocationPermission : LocationState()

        /**
         * This carries the LocationSettingsException, so the observer has the failure object when
         * the settings check does not pass.
         */
        data class CheckLocationSettings(val exception: LocationSettingsException) : LocationState()

        data object ShowNoLocation : LocationState()
    }

    sealed class SearchResult {
        data object Initial : SearchResult()

        data object NoNearbySearchResult : SearchResult()

        data object Loading : SearchResult()

        data class NoSearchResult(val message: String) : SearchResult()

        data object InsufficientSearchTerm : SearchResult()

        /**
         * The term is nullable because onSearch accepts a null term.
         */
        data class Error(val searchTerm: String?) : SearchResult()

        data class MarketsLoaded(
            val resultText: String,
            val markets: List<MarketItem.Market>,
        ) : SearchResult()
    }

    /**
     * This has no members, so any subclass can serve as an event.
     */
    abstract class SearchEvent

    enum class SearchMode {
        MARKETS_BY_SEARCH,
        MARKETS_NEARBY,
    }

    /**
     * ZERO_LENGTH is kept apart from INVALID_LENGTH, so an empty term can be handled separately
     * from a too-short one.
     */
    enum class SearchTermLength {
        VALID_LENGTH,
        INVALID_LENGTH,
        ZERO_LENGTH,
    }
}
