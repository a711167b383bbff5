/*
 * Drives a recipe search screen. Callers publish parameter changes to the searchParameters
 * LiveData, and each change is merged with the previous request by the generator. The init
 * pipeline collects that LiveData as a flow. It reacts at once to each distinct request: it shows
 * suggestions, a too-short hint or a loading signal. It then debounces 800 ms, unless the request
 * skips the cache, before starting a search. Searches run in searchJob, which a newer request
 * cancels. Results and errors become SearchState values, while transient UI signals go out as
 * Event-wrapped SearchEffect values. Bookmark toggles run in their own job and force a fresh
 * search on success.
 */
package search3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.concurrent2.unfoldPair
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.recipe.search2.RecipeSearchViewData
import app.search7.ClearSearchHistory
import app.search7.LoadSearchHistory
import app.search7.SearchHistoryUseCase
import app.search7.SearchUseCase
import de.mineto.app.data.recipe.common.model.LeanRecipe
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import recipe.LeanRecipeUseCase
import recipe.SearchParametersGenerator
import recipesearch.PopularSearchTerm
import recipesearch.RecentSearchTerm
import recipesearch.RecentSearchTerms
import recipesearch.RecipeParametersRequest
import recipesearch.RecipeSearchMetadata
import recipesearch.RecipeSearchParameters

class RecipeSearchViewModel(
    private val popularRecipeSearchTerms: List<PopularSearchTerm>,
    private val search: SearchUseCase,
    private val toggleBookmarkState: LeanRecipeUseCase,
    private val generateSearchParameters: SearchParametersGenerator,
    private val getRecentlyUsedSearchTerms: ClearSearchHistory,
    private val updateRecentlyUsedSearchTerms: SearchHistoryUseCase,
    private val getRecentlySeenRecipes: LoadSearchHistory
) : ViewModel(), CoroutineScope {

    /**
     * The single search in flight. handleSearchParameters and requestSearch cancel it before
     * anything replaces it, and throttleRequest reads its completion.
     */
    private var searchJob: Job? = null
    private var bookmarkJob: Job? = null

    /**
     * Every bare launch in this class runs in viewModelScope, so all jobs are cancelled when the
     * view model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableEffects = MutableLiveData<Event<SearchEffect>>()
    val effects: LiveData<Event<SearchEffect>> = mutableEffects

    private val mutableState = MutableLiveData<SearchState>()
    val state: LiveData<SearchState> = mutableState

    private val mutableSearchParameters = MutableLiveData<RecipeParametersRequest?>()
    val searchParameters: LiveData<RecipeParametersRequest?> = mutableSearchParameters

    private val mutableSuggestions = MutableLiveData<RecipeSearchMetadata?>()
    val suggestions: LiveData<RecipeSearchMetadata?> = mutableSuggestions

    /**
     * If the screen already shows loading, content or an error, only a retry indicator is emitted
     * and that screen stays visible; otherwise the state switches to Loading. For example,
     * TermEmpty becomes Loading, but Content stays Content and gets ShowRetryIndicator.
     */
    private fun updateLoadingState() {
        if (state.value is SearchState.Loading
            || state.value is SearchState.Content
            || state.value is SearchState.LoadingError
            || state.value is SearchState.NetworkError
        ) {
            mutableEffects.value = Event(SearchEffect.ShowRetryIndicator)
        } else {
            mutableState.value = SearchState.Loading
        }
    }

    private fun handleSearchParameters(searchParameters: RecipeSearchParameters) {
        // This runs from onEach before the debounce, so every distinct change cancels a running
        // search at once, even if the debounced search never fires.
        searchJob?.cancel()

        /**
         * show suggestions or a hint if the term is too short and neither a query nor
         * difficulties are set, otherwise continue with search
         */
        if (!isSearchTermLongEnough(searchParameters.term) && searchParameters.query.isEmpty() && searchParameters.difficulties.isEmpty()) {
            // With no query and no difficulties, a term "" loads suggestions, while "pa" gives
            // TermNotLongEnough.
            if (searchParameters.term.isEmpty()) {
                loadSuggestions()
            } else {
                mutableState.value = SearchState.TermNotLongEnough
            }
        } else {
            updateLoadingState()
        }
    }

    /**
     * A given term skips suggestions: the state goes straight to Loading and the term is published
     * as the query, which the init pipeline turns into a search. The other two branches differ
     * only in which input the view is told to open.
     */
    fun onStartEmptyState(voiceRecognition: Boolean, searchTerm: String?) {
        when {
            voiceRecognition -> {
                loadSuggestions()
                mutableEffects.value = Event(
                    SearchEffect.StartEmptyState(
                        showKeyboard = false,
                        showVoiceRecognition = true
                    )
                )
            }
            searchTerm != null -> {
                mutableState.value = SearchState.Loading
                mutableSearchParameters.value =
                    buildSearchParameters(query = searchTerm)
            }
            else -> {
                loadSuggestions()
                mutableEffects.value = Event(
                    SearchEffect.StartEmptyState(
                        showKeyboard = true,
                        showVoiceRecognition = false
                    )
                )
            }
        }
    }

    private fun emitSearchContent(
        searchViewData: RecipeSearchViewData,
        searchParameters: RecipeSearchParameters
    ) {
        when {
            // Suggestions are replaced only on a non-empty result, so NoResult keeps the metadata
            // of the last successful search.
            searchViewData.elements.isEmpty() -> {
                mutableState.value = SearchState.NoResult(searchParameters.term)
            }
            else -> {
                mutableState.value = SearchState.Content(
                    searchParameters = searchParameters,
                    searchViewData = searchViewData
                )
                mutableSuggestions.value = searchViewData.metadata
            }
        }
        // Emitted in both branches to close any indicator that updateLoadingState opened.
        mutableEffects.value = Event(SearchEffect.HideRetryIndicator)
    }

    fun updateSearchParameters(
        term: String? = null,
        query: String? = null,
        tags: List<String>? = null,
        difficulties: List<String>? = null,
        sorting: String? = null,
        skipCache: Boolean = false
    ) {
        // Publishing here feeds the init pipeline; the effect is not immediate, since the search
        // waits for the debounce.
        mutableSearchParameters.value =
            buildSearchParameters(term, query, tags, difficulties, sorting, skipCache)
    }

    private fun loadSuggestions() {
        launch {
            // Both lookups must succeed for the recent lists to be shown. On any failure the state
            // falls back to popular terms with the default empty recent lists.
            unfoldPair(
                suspend { getRecentlyUsedSearchTerms.clear() } to suspend { getRecentlySeenRecipes.load() },
                { recentlyUsedTerms: Any?, recentlySeenTerm: Any? ->
                    mutableState.value = SearchState.TermEmpty(
                        popularSearchTerms = popularRecipeSearchTerms,
                        recentlyUsedSearchTerms = recentlyUsedTerms as RecentSearchTerms,
                        recentlySeenRecipes = recentlySeenTerm as RecentSearchTerm
                    )
                },
                { error: TransferError ->
                    Logger2.logErrorDetails(error, "RecipeSearchViewModel@handleTermEmpty")
                    mutableState.value = SearchState.TermEmpty(popularSearchTerms = popularRecipeSearchTerms)
                }
            )
        }
    }

    /**
     * At least three characters: "ab" is too short, "abc" is enough.
     */
    private fun isSearchTermLongEnough(term: String) = term.length >= 3

    private fun buildSearchParameters(
        term: String? = null,
        query: String? = null,
        tags: List<String>? = null,
        difficulties: List<String>? = null,
        sorting: String? = null,
        skipCache: Boolean = false
    ): RecipeParametersRequest {
        // Building on the currently published request lets successive calls accumulate; on the
        // first call this is null.
        val previous = searchParameters.value

        return RecipeParametersRequest(
            parameters = generateSearchParameters.generate(
                previous?.parameters,
                term,
                query,
                tags,
                difficulties,
                sorting,
                skipCache
            ),
            shouldSkipDelay = skipCache
        )
    }

    private fun requestSearch(forceRefresh: Boolean) {
        // The whole block, including the cancel below, is skipped when the throttle rejects the
        // call.
        throttleRequest(forceRefresh) {
            searchJob?.cancel()
            searchJob = launch {
                // Uses the latest published parameters at launch time, not those that triggered
                // the call; if none are published, nothing happens.
                searchParameters.value?.let { request ->
                    updateLoadingState()
                    runAsync(
                        { search.search(forceRefresh, request.parameters) as TransferResult },
                        { searchViewData: RecipeSearchViewData ->
                            emitSearchContent(searchViewData, request.parameters)
                        },
                        { errorType: ErrorType, error: TransferError ->
                            Logger2.logErrorDetails(error, "RecipeSearchViewModel@requestData")
                            // The parameters passed to emitSearchContent are captured from this
                            // request, so Content and NoResult describe the search that actually
                            // ran.
                            handleLoadingError(errorType)
                        }
                    )
                }
            }
        }
    }

    /**
     * CANCELED leaves the state untouched, since it comes from a newer search or a cleared view
     * model. Network and timeout errors become NetworkError, and all other types become
     * LoadingError.
     */
    private fun handleLoadingError(errorType: ErrorType) {
        when (errorType) {
            ErrorType.CANCELED -> Unit
            ErrorType.NETWORK_ERROR, ErrorType.TIMEOUT_ERROR -> mutableState.value = SearchState.NetworkError
            else -> mutableState.value = SearchState.LoadingError
        }
        mutableEffects.value = Event(SearchEffect.HideRetryIndicator)
    }

    private fun throttleRequest(forceRefresh: Boolean, request: () -> Unit) {
        // No job yet counts as completed.
        val isCompleted = searchJob?.isCompleted ?: true

        // A forced refresh always runs. A non-forced call while a search is still running is
        // dropped, not queued.
        val shouldRequest = forceRefresh || isCompleted

        if (shouldRequest) request()
    }

    /**
     * Content re-runs the search with forceRefresh; TermEmpty reloads suggestions. Errors are not
     * retried here.
     */
    fun onRetry() {
        when (state.value) {
            is SearchState.Content -> requestSearch(forceRefresh = true)
            is SearchState.TermEmpty -> loadSuggestions()
            else -> {
                // do nothing, e.g. state.value is SearchState.LoadingError
            }
        }
    }

    fun saveRecentSearchTerm(searchTerm: String) {
        launch { updateRecentlyUsedSearchTerms.addSearch(searchTerm) }
    }

    /**
     * Non-forced, so this is ignored while a search is running.
     */
    fun refreshSearch() {
        requestSearch(forceRefresh = false)
    }

    /**
     * A newer toggle cancels one still pending. On success the search is forced to refresh before
     * the callback runs, so the list reloads even if a search is in flight.
     */
    fun toggleBookmark(recipe: LeanRecipe, onToggled: (isBookmarked: Boolean, recipe: LeanRecipe) -> Unit) {
        bookmarkJob?.cancel()
        bookmarkJob = launch {
            awaitAndDispatch(
                apiCall = { toggleBookmarkState.execute(recipe) as TransferResult },
                onSuccess = { isBookmarked: Boolean ->
                    requestSearch(forceRefresh = true)
                    onToggled(isBookmarked, recipe)
                },
                onFailure = {
                    Logger2.logErrorDetails(it, "RecipeSearchViewModel@toggleBookmark")
                }
            )
        }
    }

    /**
     * Called only after the debounce. Sorting alone is enough to search, unlike in
     * handleSearchParameters.
     */
    private fun onInputChanged(parameters: RecipeSearchParameters) {
        if (isSearchTermLongEnough(parameters.term)
            || parameters.query.isNotEmpty()
            || parameters.difficulties.isNotEmpty()
            || parameters.withSorting
        ) {
            requestSearch(forceRefresh = false)
        }
    }

    /**
     * True means the request is debounced.
     */
    private fun isNotCached(d: RecipeParametersRequest): Boolean = !d.shouldSkipDelay

    init {
        launch {
            // Order matters here. filterNotNull and distinctUntilChanged drop empty and repeated
            // requests. onEach updates the UI state before the debounce, so it reacts on every
            // keystroke. The debounce then lets only the last request of a burst reach collect;
            // cache-skipping requests pass through without delay.
            searchParameters
                .asFlow()
                .filterNotNull()
                .distinctUntilChanged()
                .onEach { handleSearchParameters(it.parameters) }
                // requests that skip the cache are not debounced
                .debounce { if (isNotCached(it)) 800L else 0L }
                .collect { onInputChanged(it.parameters) }
        }
    }

    private companion object {}

    /**
     * The screen's displayed state. Only one value holds at a time, and updateLoadingState reads
     * it to decide between Loading and a retry indicator.
     */
    sealed class SearchState {
        data object Loading : SearchState()
        data class Content(
            val searchParameters: RecipeSearchParameters,
            val searchViewData: RecipeSearchViewData
        ) : SearchState()
        data object NetworkError : SearchState()
        data object LoadingError : SearchState()
        /**
         * The defaults are used by the suggestion fallback when loading the recent lists fails.
         */
        data class TermEmpty(
            val popularSearchTerms: List<PopularSearchTerm>,
            val recentlyUsedSearchTerms: RecentSearchTerms = RecentSearchTerms(),
            val recentlySeenRecipes: RecentSearchTerm = RecentSearchTerm()
        ) : SearchState()
        data class NoResult(val searchTerm: String) : SearchState()
        data object TermNotLongEnough : SearchState()
    }

    /**
     * Transient UI signals, kept apart from state so they are not part of what the screen shows as
     * its current content.
     */
    sealed class SearchEffect {
        data class StartEmptyState(val showKeyboard: Boolean, val showVoiceRecognition: Boolean) : SearchEffect()
        data object ShowRetryIndicator : SearchEffect()
        data object HideRetryIndicator : SearchEffect()
    }
}
