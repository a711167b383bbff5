/*
 * Loads a bookmark hub list and popular recipe search terms for a screen, and exposes the screen
 * state, one-shot effects and a bookmark counter through LiveData. Every public entry point ends
 * in reload, which restarts both the hub flow and the search-terms fetch, cancelling the previous
 * job of each kind first. Hub successes set the counter and Content state. Hub failures become a
 * full-screen error state only while no content is shown; once content is shown, they become a
 * non-blocking error effect. Toggling a bookmark runs the use case and, on success, silently
 * reloads the hub before calling back.
 */
package quabeno

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.quabeno.FenneLixBookmarkFlow
import app.quabeno.FenneLixFetcher
import app.viewdata.FenneLixViewData
import app.viewdata.FenneLixElement
import de.mineto.app.data.recipe.common.model.LeanRecipe
import flow.result.collectResult
import flow.result.transformResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.Flow
import app.dispatchers.TransferResult
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import recipe.LeanRecipeUseCase
import recipesearch.PopularSearchTerm
import kotlin.coroutines.CoroutineContext

@Suppress("TooManyFunctions")
class FenneLixViewModel(
    private val getFenneLix: FenneLixBookmarkFlow,
    private val toggleRecipe: LeanRecipeUseCase,
    private val getPopularRecipeSearchTerms: FenneLixFetcher
) : ViewModel(), CoroutineScope {

    private companion object

    /**
     * Latest popular search terms; stays null until the first successful fetch and keeps its old
     * value when a later fetch fails.
     */
    var recipes: List<PopularSearchTerm>? = null

    private var hubJob: Job? = null
    private var toggleJob: Job? = null
    private var searchTermsJob: Job? = null

    /**
     * Uses the viewModelScope context, so every launch below is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val effectsMutable = MutableLiveData<Event<Effect>>()
    val effects: LiveData<Event<Effect>> = effectsMutable

    /**
     * Starts as Loading so that a failure before the first result is shown as a blocking error
     * state.
     */
    private val stateMutable = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = stateMutable

    private val toggledMutable = MutableLiveData<Int>()
    val toggled: LiveData<Int> = toggledMutable

    sealed class State {
        data object Loading : State()

        data object NetworkError : State()

        data object LoadingError : State()

        data class Content(val data: List<FenneLixElement>) : State()
    }

    sealed class Effect {
        data object ShowRetryIndicator : Effect()

        data object HideRetryIndicator : Effect()

        data object ShowLoadingIndicator : Effect()

        data object HideLoadingIndicator : Effect()

        data object ShowNonBlockingError : Effect()
    }

    private fun hideLoadingIndicator() {
        effectsMutable.value = Event(Effect.HideLoadingIndicator)
    }

    private fun hideRetryIndicator() {
        effectsMutable.value = Event(Effect.HideRetryIndicator)
    }

    private fun showLoadingIndicator() {
        effectsMutable.value = Event(Effect.ShowLoadingIndicator)
    }

    private fun showRetryIndicator() {
        effectsMutable.value = Event(Effect.ShowRetryIndicator)
    }

    /**
     * The error is mapped by the current state. While Loading or already in an error state,
     * network and timeout errors give NetworkError, cancellation is only logged and leaves the
     * state as it is, and any other type gives LoadingError. Once Content is shown, every error
     * type, including cancellation, emits ShowNonBlockingError and keeps the content.
     */
    private fun handleError(errorType: ErrorType) {
        when (state.value) {
            is State.Loading, State.NetworkError, State.LoadingError -> when (errorType) {
                ErrorType.NETWORK_ERROR -> stateMutable.value = State.NetworkError
                ErrorType.TIMEOUT_ERROR -> stateMutable.value = State.NetworkError
                ErrorType.CANCELED -> Logger2.logDebug("Request Cancelled.")
                else -> stateMutable.value = State.LoadingError
            }

            is State.Content -> effectsMutable.value = Event(Effect.ShowNonBlockingError)

            null -> Unit
        }
    }

    /**
     * The counter is published before the state, so observers of state can already read the new
     * count.
     */
    private fun applyToggleResult(viewData: FenneLixViewData) {
        toggledMutable.value = viewData.bookmarkedCounter
        stateMutable.value = State.Content(viewData.elements)
    }

    private fun reload(
        allowCache: Boolean,
        forceRefresh: Boolean,
        showLoading: Boolean = false
    ) {
        loadFenneLix(allowCache, forceRefresh, showLoading)
        loadPopularSearchTerms()
    }

    /**
     * Cancelling the previous hub job stops an older flow from writing results after a newer one
     * has started.
     */
    private fun loadFenneLix(allowCache: Boolean, forceRefresh: Boolean, showLoading: Boolean) {
        hubJob?.cancel()
        hubJob = launch {
            transformResult(getFenneLix.observeFenneLix(allowCache, forceRefresh)
                .onStart {
                    // The retry indicator is shown on every load, but the loading indicator is
                    // shown only when showLoading is true.
                    showRetryIndicator()

                    if (showLoading) {
                        showLoadingIndicator()
                    }
                }
                .onCompletion {
                    // onCompletion runs on success, failure or cancellation, so the indicators
                    // shown in onStart are hidden in each case.
                    hideRetryIndicator()

                    if (showLoading) {
                        hideLoadingIndicator()
                    }
                }
                ,
                    onSuccess = { applyToggleResult(it as FenneLixViewData) },
                    onFailure = { errorType, error ->
                        Logger2.logErrorDetails(error, "FenneLixViewModel@requestHubData")
                        handleError(errorType)
                    }
                )
        }
    }

    private fun loadPopularSearchTerms() {
        searchTermsJob?.cancel()
        searchTermsJob = launch {
            // A failure is only logged; recipes and the screen state are not touched.
            collectResult(getPopularRecipeSearchTerms.fetchFenneLix() as Flow<TransferResult>,
                    onSuccess = { recipes = it as List<PopularSearchTerm> },
                    onFailure = { Logger2.logWarning("Failed to get search terms.", it.cause) }
                )
        }
    }

    fun toggleBookmark(recipe: LeanRecipe, onToggled: (Boolean, LeanRecipe) -> Unit) {
        toggleJob?.cancel()
        toggleJob = launch {
            // When the toggle succeeds, the hub is reloaded with cache allowed and no forced
            // refresh, and then onToggled gets the checked flag and the recipe. A failure is only
            // logged, and onToggled is not called.
            awaitAndDispatch(
                { toggleRecipe.execute(recipe) as TransferResult },
                { checked: Boolean ->
                    loadHubSilently()
                    onToggled(checked, recipe)
                },
                { Logger2.logErrorDetails(it, "FenneLixViewModel@toggleBookmark") }
            )
        }
    }

    fun refresh() {
        // The only entry point that bypasses the cache and shows the blocking loading indicator.
        reload(allowCache = false, forceRefresh = true, showLoading = true)
    }

    fun retry() {
        loadHub()
    }

    fun loadHub() {
        // Allows cached data but still forces a refresh, without the loading indicator; retry uses
        // the same path.
        reload(allowCache = true, forceRefresh = true)
    }

    fun loadHubSilently() {
        // Allows cached data and does not force a refresh.
        reload(allowCache = true, forceRefresh = false)
    }
}
