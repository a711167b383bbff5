/*
 * Exposes a recipe-of-the-day widget's content state and bookmark state as LiveData for the UI.
 * loadRecipeWidget passes the loader's observeRecipes result to collectResult, which turns
 * failures into Empty and successes into Content. toggleBookmark does the same with the second
 * loader and publishes a Boolean. Both launch in viewModelScope's context, so their work is
 * cancelled when the ViewModel is cleared.
 */
package recipe.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging2.Logger2
import app.recipe.hub.RecipeOfTheDayLoader
import app.recipe.hub.RecipeOfTheDayLoader2
import flow.result.collectResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import recipewidget.RecipeWidgetData

class RecipeWidgetViewModel(
    private val getRecipeWidgetUseCase: RecipeOfTheDayLoader,
    private val toggleBookmarkStateUseCase: RecipeOfTheDayLoader2,
) : ViewModel(), CoroutineScope {

    // Coroutines run in the ViewModel's scope, resolved on first use.
    override val coroutineContext: CoroutineContext by lazy { viewModelScope.coroutineContext }

    /**
     * Has no initial value, so observers receive nothing until the first toggle succeeds.
     */
    private val widgetStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Starts as Loading, so observers see a loading state until the first load result arrives.
     */
    private val loadingStateLiveData: MutableLiveData<RecipeWidgetState> by lazy { MutableLiveData(RecipeWidgetState.Loading) }

    fun toggleBookmark() {
        launch {
            collectResult(
                    toggleBookmarkStateUseCase.loadRecipeOfTheDay(),
                    onFailure = {
                        Logger2.logErrorDetails(it, "RecipeWidgetViewModel@toggleBookmark()")
                    },
                    onSuccess = { bookmarkState
                        ->
                        widgetStateLiveData.value = bookmarkState as Boolean
                    },
                )
        }
    }

    val bookmarkStateLiveData: LiveData<Boolean> by lazy { widgetStateLiveData }
    val loadingState: LiveData<RecipeWidgetState> by lazy { loadingStateLiveData }

    /**
     * forceRefresh is passed unchanged to observeRecipes.
     */
    fun loadRecipeWidget(forceRefresh: Boolean = false) {
        launch {
            collectResult(
                    getRecipeWidgetUseCase.observeRecipes(forceRefresh),
                    onFailure = { error ->
                        Logger2.logError(error.getFullMessage(), error.cause)
                        updateWidgetState(RecipeWidgetState.Empty)
                    },
                    onSuccess = { recipeData
                        ->
                        updateWidgetState(RecipeWidgetState.Content(recipeData as RecipeWidgetData))
                    },
                )
        }
    }

    private fun updateWidgetState(state: RecipeWidgetState) {
        // Equal states are skipped, so repeated failures notify observers of Empty only once.
        // Content is a data class, so it compares by its recipeWidgetData.
        if (loadingStateLiveData.value != state) {
            loadingStateLiveData.value = state
        }
    }

    sealed class RecipeWidgetState {
        data class Content(val recipeWidgetData: RecipeWidgetData) : RecipeWidgetState()
        data object Empty : RecipeWidgetState()
        data object Loading : RecipeWidgetState()
    }

    companion object
}
