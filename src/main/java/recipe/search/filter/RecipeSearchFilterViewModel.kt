/*
 * Keeps the recipe search filter screen's parameters and reruns the search every time they change.
 * The init collector watches the parameters LiveData, so `updateSearch`, `toggleFilterValue`,
 * `applySearchText` and `onRetryClicked` only assign new parameters, and `runFilteredSearch` does
 * the request. Each search moves `filterState` to Filtering, then to Filtered with the total count
 * or to Failure. The metadata and retry-indicator LiveData are also written from the result.
 */
package recipe.search.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.search.mapper.SearchMetadataMapper
import app.search.mapper.SearchParametersMapper
import app.search.usecase.SearchRequestRunner
import de.mineto.app.navigation.recipes.model.ParcelableSearchMetadata
import de.mineto.app.navigation.recipes.model.ParcelableSearchParameters
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import recipe.SearchParametersGenerator
import recipesearch.RecipeSearch
import recipesearch.RecipeSearchMetadata
import recipesearch.RecipeSearchParameters

class RecipeSearchFilterViewModel(
    private val filterRecipes: SearchRequestRunner,
    private val generateSearchParameters: SearchParametersGenerator,
    private val recipeParametersMapper: SearchParametersMapper,
    private val recipeSearchMetadataMapper: SearchMetadataMapper,
) : ViewModel(), CoroutineScope {

    /**
     * Borrowing viewModelScope's context makes every `launch` here cancel when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Holds only the newest search, so an older response can't overwrite a newer one.
     */
    private var updateJob: Job? = null

    private val searchParametersData = MutableLiveData<RecipeSearchParameters>()
    /**
     * Stays null until the first assignment, which is why the collector filters nulls.
     */
    val searchParameters = searchParametersData as LiveData<RecipeSearchParameters?>

    private val searchMetadataData = MutableLiveData<RecipeSearchMetadata>()
    val searchMetadata = searchMetadataData as LiveData<RecipeSearchMetadata?>

    private val mutableFilterState = MutableLiveData<SearchState>(SearchState.Empty)
    val filterState = mutableFilterState as LiveData<SearchState>

    private val mutableRetryIndicator = MutableLiveData<Event<RetryIndicatorState>>()
    val retryIndicator = mutableRetryIndicator as LiveData<Event<RetryIndicatorState>>

    init {
        launch {
            // Runs once per non-null parameters value, starting a search for each.
            searchParameters.asFlow().filterNotNull().collect { search ->
                runFilteredSearch(search)
            }
        }
    }

    /**
     * Null current values count as empty. For example, with ["easy","hard"], adding "easy" keeps
     * ["easy","hard"] because union drops duplicates and keeps order, and removing "easy" gives
     * ["hard"].
     */
    private fun updateSelectedValues(
        currentValues: List<String>?,
        newValue: String,
        isActive: Boolean,
    ): List<String> {
        val values = currentValues.orEmpty()
        return if (isActive) {
            values.union(listOf(newValue)).toList()
        } else {
            values.filter { value -> value != newValue }
        }
    }

    /**
     * Failure is not replaced by Filtering, so the state stays Failure until a search succeeds.
     * The Filtering guards in the public methods therefore don't block new requests after a
     * failure.
     */
    private fun markFiltering() {
        if (mutableFilterState.value !is SearchState.Failure) {
            mutableFilterState.value = SearchState.Filtering
        }
    }

    /**
     * The current parameters are the base, and `generateSearchParameters` applies the given
     * overrides to them.
     */
    private fun createSearchRequest(
        query: String? = null,
        tags: List<String>? = null,
        difficulties: List<String>? = null,
    ): RecipeSearchParameters = generateSearchParameters.generate(
        searchParameters.value, query = query, tags = tags, difficulties = difficulties
    )

    private fun runFilteredSearch(search: RecipeSearchParameters) {
        markFiltering()
        // Cancel before launching so that only one request is in flight.
        updateJob?.cancel()
        updateJob = launch {
            awaitAndDispatch(
                apiCall = { filterRecipes.search(search) as TransferResult },
                onSuccess = { result: RecipeSearch ->
                    mutableFilterState.value = SearchState.Filtered(result.totalCount)
                    searchMetadataData.value = result.metadata
                    mutableRetryIndicator.value =
                        Event(RetryIndicatorState.HideRetryIndicator)
                },
                onFailure = { error ->
                    Logger2.logErrorDetails(error, "RecipeSearchFilterViewModel@requestFilterUpdate")
                    mutableFilterState.value = SearchState.Failure
                    mutableRetryIndicator.value =
                        Event(RetryIndicatorState.HideRetryIndicator)
                }
            )
        }
    }

    fun updateSearch(parameters: ParcelableSearchParameters, metadata: ParcelableSearchMetadata) {
        // Setting the parameters triggers the collector, so this starts a search.
        searchParametersData.value = recipeParametersMapper.toDomain(parameters)
        // Metadata is set right away and is replaced by the search result's metadata on success.
        searchMetadataData.value = recipeSearchMetadataMapper.toDomain(metadata)
    }

    fun toggleFilterValue(value: String, checked: Boolean) {
        // Toggles are ignored while a search is running.
        if (filterState.value == SearchState.Filtering) return

        searchParameters.value.let { currentSearch ->
            val selectedDifficulties =
                updateSelectedValues(currentSearch?.difficulties, value, !checked)
            val newSearch = createSearchRequest(
                difficulties = selectedDifficulties,
            )

            searchParametersData.value = newSearch
        }
    }

    fun applySearchText(value: String, isClear: Boolean) {
        if (filterState.value == SearchState.Filtering) return

        // Clearing sends an empty query instead of the typed value.
        val text = if (isClear) "" else value
        searchParametersData.value = createSearchRequest(query = text)
    }

    /**
     * Resubmits the current parameters with no overrides. The collector reruns the search, and
     * either outcome hides the indicator again.
     */
    fun onRetryClicked() {
        mutableRetryIndicator.value =
            Event(RetryIndicatorState.ShowRetryIndicator)
        searchParametersData.value = createSearchRequest()
    }

    /**
     * Empty is the state before any search. Filtered carries the result's total count.
     */
    sealed class SearchState {
        data object Empty : SearchState()
        data object Filtering : SearchState()
        data class Filtered(val count: Int) : SearchState()
        data object Failure : SearchState()
    }

    /**
     * Wrapped in Event when posted, so each show or hide is delivered as a one-off signal.
     */
    sealed class RetryIndicatorState {
        data object ShowRetryIndicator : RetryIndicatorState()
        data object HideRetryIndicator : RetryIndicatorState()
    }

    companion object
}
