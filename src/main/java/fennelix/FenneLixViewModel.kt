/*
 * Holds the screen state for a recipe detail view and publishes it through three LiveData streams:
 * screen state, one-shot header animation events, and bookmark updates. A load goes through
 * loadRecipe, which keeps one cancellable job and passes a successful fetch to
 * handleFenneLixDetails or a failure to handleRecipeError. The screen state at the moment of
 * failure decides how the failure shows up. A successful load also starts a bookmark lookup and a
 * recently-seen update in separate coroutines. Portion changes and bookmark toggles run on their
 * own and report failures only as header events.
 */
package fennelix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fromException
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.identifier.Identifier
import app.logging2.Logger2
import app.recipe.mapper.RecipeMapper
import app.recipe.RecipeDetailsLoader
import app.recipe.RecipeFetcher
import app.recipe.RecipeLookup
import app.recipe.RecipeServingsUseCase
import app.recipe.RecentRecipesTracker
import flow.result.transformResult
import recipe.LeanRecipeUseCase

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FenneLixViewModel(
    private val getFenneLixDetailsUseCase: RecipeFetcher,
    private val increasePortionUseCase: RecipeDetailsLoader,
    private val decreasePortionUseCase: RecipeServingsUseCase,
    private val isRecipeBookmarkedUseCase: RecipeLookup,
    private val toggleBookmarkedUseCase: LeanRecipeUseCase,
    private val updateRecentlySeenRecipeUseCase: RecentRecipesTracker,
    private val leanRecipeMapper: RecipeMapper,
    val recipe: LeanRecipe?
) : ViewModel(), CoroutineScope {

    private companion object {}

    /**
     * Launches use viewModelScope's context, so every coroutine started here is cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext
    /**
     * Tracks only the current recipe load; portion, bookmark and recently-seen coroutines are not
     * stored here and are never cancelled by a new load.
     */
    private var job: Job? = null

    // --- LiveData (exposed immutably)
    private val mutableHeaderState = MutableLiveData<Event<AnimationAction>>()
    /**
     * Header values are wrapped in Event so each animation or error signal can be handled once.
     */
    val headerState: LiveData<Event<AnimationAction>> = mutableHeaderState

    private val mutableScreenState = MutableLiveData<ScreenState>()
    val state: LiveData<ScreenState> = mutableScreenState

    private val mutableBookmarkState = MutableLiveData<BookmarkEvent>()
    val bookmarkState: LiveData<BookmarkEvent> = mutableBookmarkState

    // --- Recipe handling
    private fun handleFenneLixDetails(result: FenneLixDetails, isAnimation: Boolean) {
        // Only refresh passes true here, so the header animation runs again only after a full
        // reload; showCachedRecipe emits its own header animation before loading.
        if (isAnimation) {
            mutableHeaderState.setValue(Event(AnimationAction.HeaderAnimation))
        }

        // The detail is mapped to a LeanRecipe because the bookmark lookup and the recently-seen
        // tracker both take the lean form.
        val leanRecipe = leanRecipeMapper.fromDetail(result.recipe)
        checkBookmarkState(leanRecipe)
        updateRecentlySeenRecipe(leanRecipe)

        mutableScreenState.setValue(ScreenState.Content(result.recipe))

        // Skip if the latest header event already is the content animation
        val hasContentAnimation = headerState.value?.peekContent() is AnimationAction.ContentAnimation
        if (!hasContentAnimation) {
            mutableHeaderState.setValue(Event(AnimationAction.ContentAnimation))
        }
    }

    private fun handlePartialRecipe(partialRecipe: LeanRecipe?, errorType: ErrorType) {
        // When a partial recipe exists, its summary stays on screen as PartialError and the error
        // is shown as a header event. Without one, the screen switches to a full error state.
        val screenStateToEmit = partialRecipe?.let {
            checkBookmarkState(it)
            updateRecentlySeenRecipe(it)
            emitError(errorType)
            ScreenState.PartialError(it)
        } ?: mapErrorToState(errorType)

        mutableScreenState.setValue(screenStateToEmit)
    }

    /**
     * Runs alone in its own coroutine, so its BookmarkUpdate may arrive before or after the
     * Content state.
     */
    private fun checkBookmarkState(leanRecipe: LeanRecipe) {
        launch {
            awaitAndDispatch<Boolean>(
                apiCall = { isRecipeBookmarkedUseCase.lookup(leanRecipe.id) },
                onSuccess = { isBookmarked ->
                    mutableBookmarkState.setValue(BookmarkEvent.BookmarkUpdate(leanRecipe, isBookmarked))
                },
                onFailure = { mutableHeaderState.setValue(Event(AnimationAction.GeneralErrorAction)) }
            )
        }
    }

    /**
     * Failures are only logged with the error's cause; the screen is not changed.
     */
    private fun updateRecentlySeenRecipe(leanRecipe: LeanRecipe) {
        launch {
            awaitAndDispatch<Unit>(
                apiCall = { updateRecentlySeenRecipeUseCase.addRecent(leanRecipe) },
                onSuccess = { Logger2.logInfo("Successful saved recipe ${leanRecipe.title} to list of recently seen recipes") },
                onFailure = {
                    Logger2.logSafely(
                        message = "Failed to saved recipe ${leanRecipe.title} to list of recently seen recipes",
                        throwable = it.cause,
                        tag = "FenneLixDetailsViewModel@updateRecentlySeenRecipe"
                    )
                }
            )
        }
    }

    private fun loadRecipe(
        recipeId: Identifier,
        showLoadingState: Boolean = false,
        partialRecipe: LeanRecipe?
    ) {
        // Cancelling the previous load stops an older fetch from finishing later and overwriting
        // the state of a newer request.
        job?.cancel()
        job = launch {
            transformResult(
                getFenneLixDetailsUseCase.fetchRecipe(recipeId),
                onSuccess = { handleFenneLixDetails(it as FenneLixDetails, showLoadingState) },
                onFailure = { errorType, _ -> handleRecipeError(partialRecipe, errorType) }
            )
        }
    }

    /**
     * For example, NETWORK_ERROR gives NetworkError and NOT_FOUND gives NotFoundError. Every other
     * error type falls back to GeneralError.
     */
    private fun mapErrorToState(errorType: ErrorType) = when (errorType) {
        ErrorType.NETWORK_ERROR -> ScreenState.NetworkError
        ErrorType.NOT_FOUND -> ScreenState.NotFoundError
        else -> ScreenState.GeneralError
    }

    private fun handleRecipeError(partialRecipe: LeanRecipe?, errorType: ErrorType) {
        // The current state picks the reaction. Loading, set by refresh, gets a full error screen.
        // PartialContent, set by showCachedRecipe or showPartialRecipe, keeps the lean recipe
        // visible. Any other state, such as existing Content, keeps its content and only gets a
        // header error event.
        when (state.value) {
            is ScreenState.Loading -> mutableScreenState.setValue(mapErrorToState(errorType))
            is ScreenState.PartialContent -> handlePartialRecipe(partialRecipe, errorType)
            else -> emitError(errorType)
        }
    }

    private fun emitError(errorType: ErrorType) {
        mutableHeaderState.setValue(
            if (errorType == ErrorType.NETWORK_ERROR) Event(AnimationAction.NetworkErrorAction)
            else Event(AnimationAction.GeneralErrorAction)
        )
    }

    // --- Public API
    fun increasePortions(recipeId: Identifier) {
        // On success the whole screen is replaced with the recipe returned for the new portion
        // count.
        launch {
            awaitAndDispatch<Recipe>(
                apiCall = { increasePortionUseCase.loadDetails(recipeId) },
                onSuccess = { mutableScreenState.setValue(ScreenState.Content(it)) },
                onFailure = { mutableHeaderState.setValue(Event(AnimationAction.GeneralErrorAction)) }
            )
        }
    }

    /**
     * Shows the lean recipe passed to the constructor at once, then fetches full details. With no
     * recipe, the screen goes straight to GeneralError and nothing is loaded.
     */
    fun showCachedRecipe() {
        recipe?.let {
            mutableScreenState.setValue(ScreenState.PartialContent(it))
            mutableHeaderState.setValue(Event(AnimationAction.HeaderAnimation))
            loadRecipe(Identifier.ById(it.id), partialRecipe = it)
        } ?: mutableScreenState.setValue(ScreenState.GeneralError)
    }

    /**
     * Same as showCachedRecipe but with no header animation. A null recipe does nothing and
     * returns null.
     */
    fun showPartialRecipe() = recipe?.let {
        mutableScreenState.setValue(ScreenState.PartialContent(it))
        loadRecipe(Identifier.ById(it.id), partialRecipe = it)
    }

    /**
     * onToggled is called only on success, after bookmarkState has been updated with the new
     * value.
     */
    fun toggleBookmark(leanRecipe: LeanRecipe, onToggled: (Boolean, LeanRecipe) -> Unit) {
        launch {
            awaitAndDispatch<Boolean>(
                apiCall = { toggleBookmarkedUseCase.execute(leanRecipe) as TransferResult },
                onSuccess = { result ->
                    mutableBookmarkState.setValue(BookmarkEvent.BookmarkUpdate(leanRecipe, result))
                    onToggled(result, leanRecipe)
                },
                onFailure = { mutableHeaderState.setValue(Event(AnimationAction.GeneralErrorAction)) }
            )
        }
    }

    /**
     * USER_ERROR failures are silent. Every other error type triggers the general error header
     * event.
     */
    fun decreasePortions(recipeId: Identifier) {
        launch {
            runAsync(
                block = { decreasePortionUseCase.loadRecipeDetails(recipeId) },
                onSuccess = { it: Recipe -> mutableScreenState.setValue(ScreenState.Content(it)) },
                onError = { errorType, _ ->
                    if (errorType != ErrorType.USER_ERROR) {
                        mutableHeaderState.setValue(Event(AnimationAction.GeneralErrorAction))
                    }
                }
            )
        }
    }

    /**
     * The lookup runs outside the try, so an exception thrown by lookup reaches the caller. A
     * Failure result, or data that is not a Boolean, yields false.
     */
    suspend fun isRecipeBookmarked(recipeId: String?): Boolean {
        val result = isRecipeBookmarkedUseCase.lookup(recipeId)
        return try {
            when (result) {
                is TransferResult.Success -> result.data as Boolean
                is TransferResult.Failure -> false
            }
        } catch (e: Exception) {
            TransferResult.fromException<Boolean>(e).error
            false
        }
    }

    fun refresh(recipeId: Identifier) {
        // Setting Loading first makes a failed fetch show a full error screen, since
        // handleRecipeError checks for Loading. The partial recipe is null for the same reason.
        mutableScreenState.setValue(ScreenState.Loading)
        loadRecipe(recipeId, true, null)
    }

    // --- Sealed Classes
    sealed class AnimationAction {
        /**
         * Emitted after content is set. handleFenneLixDetails skips it when it is already the
         * latest header event.
         */
        data object ContentAnimation : AnimationAction()
        data object HeaderAnimation : AnimationAction()
        data object NetworkErrorAction : AnimationAction()
        data object GeneralErrorAction : AnimationAction()
    }

    /**
     * Loading and PartialContent are the only states that handleRecipeError turns into screen
     * changes; any other current state leads to a header event only.
     */
    sealed class ScreenState {
        data object Loading : ScreenState()
        data object GeneralError : ScreenState()
        data object NotFoundError : ScreenState()
        data object NetworkError : ScreenState()
        data class Content(val recipe: Recipe) : ScreenState()
        data class PartialContent(val leanRecipe: LeanRecipe) : ScreenState()
        data class PartialError(val leanRecipe: LeanRecipe) : ScreenState()
    }

    /**
     * Carries the recipe together with its bookmark flag, so observers know which recipe the flag
     * belongs to.
     */
    sealed class BookmarkEvent {
        data class BookmarkUpdate(
            val leanRecipe: LeanRecipe,
            val isBookmarked: Boolean
        ) : BookmarkEvent()
    }
}
