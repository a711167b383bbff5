/*
 * Loads bookmarked recipes into a LiveData State and updates that list when a recipe's bookmark is
 * toggled. loadBookmarks passes the loader's result through awaitAndDispatch to either the content
 * or the error collector, and each collector sets the state and posts HideLoadingIndicator.
 * toggleBookmark runs the use case and, on success, changes the current Content list in place
 * rather than reloading it, then calls the caller's callback. A toggle can only be applied once
 * the state is Content, so loadBookmarks must have succeeded with a non-empty list first.
 */
package app.recipes.bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.common.event.Event
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.recipe.domain.RecipeLoader
import app.viewdata2.RecipeListItem
import de.mineto.app.data.recipe.common.model.LeanRecipe
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import recipe.LeanRecipeUseCase

class RecipeBookmarksViewModel(
    private val loadBookmarksData: RecipeLoader,
    private val toggleBookmarkStateUseCase: LeanRecipeUseCase
) : ViewModel(), CoroutineScope {

    sealed class ViewEvent {
        data object HideLoadingIndicator : ViewEvent()
        data object ShowErrorIndicator : ViewEvent()
    }

    sealed class State {
        data object Loading : State()
        data object Error : State()
        data object Empty : State()
        data class Content(
            val recipeBookmarksViewData: List<RecipeListItem.RecipeViewData>,
            val bookmarkedItemsCount: Int
        ) : State()
    }

    /**
     * Uses the viewModelScope context, so every launch here is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private companion object

    /**
     * Loads and toggles have separate jobs, so a reload never cancels a toggle that is running,
     * and each call cancels only an earlier run of its own kind.
     */
    private var loadJob: Job? = null
    private var toggleJob: Job? = null

    /**
     * Starts as Loading, so observers see Loading until the first load finishes.
     */
    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    private val mutableEvents = MutableLiveData<Event<ViewEvent>>()
    val events: LiveData<Event<ViewEvent>> = mutableEvents

    /**
     * An empty result becomes Empty rather than Content with a count of 0.
     */
    private fun contentStateCollector(): (suspend (List<RecipeListItem.RecipeViewData>) -> Unit) =
        { items ->
            mutableState.setValue(
                if (items.isEmpty()) {
                    State.Empty
                } else {
                    State.Content(
                        items,
                        items.countBookmarkedItems()
                    )
                }
            )
            mutableEvents.setValue(Event(ViewEvent.HideLoadingIndicator))
        }

    private fun errorStateCollector(): (suspend (TransferError) -> Unit) =
        { mutableState.setValue(State.Error)
            mutableEvents.setValue(Event(ViewEvent.HideLoadingIndicator)) }

    fun loadBookmarks() {
        loadJob?.cancel()
        loadJob = launch {
            awaitAndDispatch(
                { loadBookmarksData.loadRecipes() },
                contentStateCollector(),
                errorStateCollector()
            )
        }
    }

    fun toggleBookmark(
        recipe: LeanRecipe,
        onToggled: (Boolean, LeanRecipe) -> Unit,
    ) {
        // Cancels any earlier toggle that is still running, so a quick second tap decides which
        // result is applied to the state.
        toggleJob?.cancel()
        toggleJob = launch {
            (toggleBookmarkStateUseCase.execute(recipe) as TransferResult).fold(
                { isBookmarked ->
                    handleToggleSuccess(recipe, isBookmarked as Boolean)
                    // Runs after the state update, so the callback sees the list as it now is.
                    onToggled(isBookmarked, recipe)
                },
                { _, _ ->
                    mutableEvents.setValue(Event(ViewEvent.ShowErrorIndicator))
                }
            )
        }
    }

    private fun handleToggleSuccess(
        recipe: LeanRecipe,
        isBookmarked: Boolean
    ) {
        // A success that arrives while the state is Loading, Error or Empty is logged and shown as
        // an error, and the state is not changed.
        if (state.value is State.Content) {
            updateBookmarkInContent(recipe, isBookmarked, state.value as State.Content)
        } else {
            Logger2.logSafely(
                message = "Bookmark toggle called from an illegal state: ${state.value?.javaClass?.simpleName}",
                throwable = IllegalStateException(
                    "Illegal state ${state.value?.javaClass?.simpleName} reached during recipe bookmark toggle."
                ),
                tag = "RecipeBookmarksViewModel@handleToggleSuccess",
            )
            mutableEvents.setValue(Event(ViewEvent.ShowErrorIndicator))
        }
    }

    private fun updateBookmarkInContent(recipe: LeanRecipe, isBookmarked: Boolean, content: State.Content) {
        // Example: for bookmarked items A and B, unbookmarking B copies it with false and filters
        // it out, giving Content([A], 1). Unbookmarking A next leaves an empty list, which becomes
        // Empty.
        val updatedItems = content.recipeBookmarksViewData.map { recipeViewData ->
            if (recipeViewData.recipeData.id == recipe.id) {
                recipeViewData.copy(isBookmarked = isBookmarked)
            } else {
                recipeViewData
            }
        }
            .filter { it.isBookmarked }
        mutableState.setValue(
            if (updatedItems.isEmpty()) {
                State.Empty
            } else {
                State.Content(updatedItems, updatedItems.countBookmarkedItems())
            }
        )
    }

    /**
     * After the filter in updateBookmarkInContent this count equals the list size, but for loader
     * results it counts only the items that are bookmarked.
     */
    private fun List<RecipeListItem.RecipeViewData>.countBookmarkedItems() = count { it.isBookmarked }
}
