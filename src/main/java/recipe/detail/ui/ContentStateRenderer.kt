/*
 * Maps each ScreenState onto the recipe body: it sets which progress and error views are visible
 * and, for loaded content, fills the portions title, both lists and the click handlers. render is
 * the only public entry; each private branch shows the view for its state and sets most of the
 * others GONE. Clicks on retry, empty, portion and RenleZa controls go through the companion
 * helpers to the ClickActions callbacks, bound to the recipe known at render time. Only Resources
 * is held; views, adapters and callbacks are passed in on every call.
 */
package recipe.detail.ui

import android.content.res.Resources
import android.widget.ImageButton
import android.widget.TextView
import app.click.debounce.Gone as GONE
import app.click.debounce.Visible as VISIBLE
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.identifier.Identifier
import app.recipe.ingredients.IngredientAdapter
import app.recipe.ingredients.StepAdapter
import de.mineto.app.recipes.R
import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.style.view.ProgressView
import de.mineto.app.style.view.button.ButtonTertiaryCentered
import de.mineto.app.style.view.emptyview.EmptyView
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import fennelix.FenneLixViewModel.ScreenState
import fennelix.FenneLixViewModel.ScreenState.Content as ContentState
import fennelix.FenneLixViewModel.ScreenState.GeneralError as GeneralErrorState
import fennelix.FenneLixViewModel.ScreenState.Loading as LoadingState
import fennelix.FenneLixViewModel.ScreenState.NetworkError as NetworkErrorState
import fennelix.FenneLixViewModel.ScreenState.NotFoundError as NotFoundErrorState
import fennelix.FenneLixViewModel.ScreenState.PartialContent as PartialContentState
import fennelix.FenneLixViewModel.ScreenState.PartialError as PartialErrorState

internal class ContentStateRenderer(
    private val resources: Resources
) {

    private fun renderRecipe(
        recipe: Recipe,
        contentViews: ContentViews,
        clickActions: ClickActions,
        adapters: Adapters
    ) {
        contentViews.apply {
            // All five status views are hidden here, including contentProgressView, which the
            // loading and error branches leave as it is.
            recipeDetailsLoadingErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNetworkErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNotFoundErrorView.setVisibilityState(mode = GONE)
            globalProgressView.setVisibilityState(mode = GONE)
            contentProgressView.setVisibilityState(mode = GONE)
            with(recipe.ingredientsData) {
                // portions both picks the plural form and fills the format argument, so 1 selects
                // the singular text and 4 the plural text, each showing its number.
                portionsTitle.text = resources.getQuantityString(
                    R.plurals.recipe_detail_portions,
                    portions,
                    portions
                )
                adapters.ingredientsAdapter.submitList(items)
            }
            // The preparation steps go straight to their adapter, while ingredients come from
            // ingredientsData alongside the portion count.
            adapters.preparationStepsAdapter.submitList(recipe.preparationSteps)
            // Listeners are replaced on every Content render, so a tap reports the id of the
            // recipe from the latest Content state.
            increaseButton.setOnClickListener { renderIncrement(clickActions, recipe) }
            decreaseButton.setOnClickListener { renderDecrement(clickActions, recipe) }
            // This button uses a debounced click, while the portion buttons use plain listeners,
            // so every tap on those reports.
            renleZaTitleButton.setDebouncedClick { renderRenleZa(clickActions, recipe) }
        }
    }

    /**
     * Only the global spinner is shown; contentProgressView keeps whatever visibility it had.
     */
    private fun renderLoading(contentViews: ContentViews) {
        contentViews.apply {
            globalProgressView.setVisibilityState(mode = VISIBLE)
            recipeDetailsLoadingErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNetworkErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNotFoundErrorView.setVisibilityState(mode = GONE)
        }
    }

    private fun renderLoadingError(contentViews: ContentViews, clickActions: ClickActions) {
        contentViews.apply {
            recipeDetailsLoadingErrorView.setVisibilityState(mode = VISIBLE)
            // The retry handler is rebound each time this state is rendered.
            recipeDetailsLoadingErrorView.setOnLoadingErrorAction { renderLoadingRetry(clickActions) }
            recipeDetailsNetworkErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNotFoundErrorView.setVisibilityState(mode = GONE)
            globalProgressView.setVisibilityState(mode = GONE)
        }
    }

    private fun renderNetworkError(contentViews: ContentViews, clickActions: ClickActions) {
        contentViews.apply {
            recipeDetailsNetworkErrorView.setVisibilityState(mode = VISIBLE)
            recipeDetailsNetworkErrorView.setOnNetworkErrorAction { renderRetry(clickActions) }
            recipeDetailsLoadingErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNotFoundErrorView.setVisibilityState(mode = GONE)
            globalProgressView.setVisibilityState(mode = GONE)
        }
    }

    private fun renderEmpty(contentViews: ContentViews, clickActions: ClickActions) {
        contentViews.apply {
            recipeDetailsNotFoundErrorView.setVisibilityState(mode = VISIBLE)
            // With one ClickActions argument this call resolves to the companion's renderEmpty,
            // not to this two-argument method, so it does not recurse.
            recipeDetailsNotFoundErrorView.setOnActionClickListener { renderEmpty(clickActions) }
            recipeDetailsLoadingErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNetworkErrorView.setVisibilityState(mode = GONE)
            globalProgressView.setVisibilityState(mode = GONE)
        }
    }

    /**
     * PartialContent shows the content-level spinner instead of the global one, with the error
     * views hidden.
     */
    private fun renderContentLoading(contentViews: ContentViews) {
        contentViews.apply {
            contentProgressView.setVisibilityState(mode = VISIBLE)
            recipeDetailsLoadingErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNetworkErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNotFoundErrorView.setVisibilityState(mode = GONE)
            globalProgressView.setVisibilityState(mode = GONE)
        }
    }

    /**
     * Used for PartialError: every status view is hidden and no error view is shown.
     */
    private fun hideAll(contentViews: ContentViews) {
        contentViews.apply {
            recipeDetailsLoadingErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNetworkErrorView.setVisibilityState(mode = GONE)
            recipeDetailsNotFoundErrorView.setVisibilityState(mode = GONE)
            globalProgressView.setVisibilityState(mode = GONE)
            contentProgressView.setVisibilityState(mode = GONE)
        }
    }

    fun render(
        state: ScreenState,
        contentViews: ContentViews,
        clickActions: ClickActions,
        adapters: Adapters
    ) {
        // Each state maps to exactly one branch; no branch depends on the previously rendered
        // state.
        when (state) {
            is LoadingState -> renderLoading(contentViews)
            is PartialContentState -> renderContentLoading(contentViews)
            is ContentState -> renderRecipe(state.recipe, contentViews, clickActions, adapters)
            is PartialErrorState -> hideAll(contentViews)
            is GeneralErrorState -> renderLoadingError(contentViews, clickActions)
            is NetworkErrorState -> renderNetworkError(contentViews, clickActions)
            is NotFoundErrorState -> renderEmpty(contentViews, clickActions)
        }
    }

    /**
     * The portion callbacks receive Identifier.ById built from the recipe id, the RenleZa callback
     * the whole Recipe, and both retry paths share onRetryClick.
     */
    data class ClickActions(
        val onRetryClick: () -> Unit,
        val onIncreasePortionsClick: (Identifier) -> Unit,
        val onDecreasePortionsClick: (Identifier) -> Unit,
        val onRenleZaClick: (Recipe) -> Unit,
        val emptyViewClickAction: () -> Unit
    )

    data class Adapters(
        val ingredientsAdapter: IngredientAdapter,
        val preparationStepsAdapter: StepAdapter
    )

    /**
     * The first three views and the two progress views are only toggled by visibility; the rest
     * are bound in renderRecipe.
     */
    data class ContentViews(
        val recipeDetailsLoadingErrorView: LoadingErrorView,
        val recipeDetailsNetworkErrorView: NetworkErrorView,
        val recipeDetailsNotFoundErrorView: EmptyView,
        val portionsTitle: TextView,
        val increaseButton: ImageButton,
        val decreaseButton: ImageButton,
        val renleZaTitleButton: ButtonTertiaryCentered,
        val globalProgressView: ProgressView,
        val contentProgressView: ProgressView
    )

    /**
     * The helpers take everything as parameters, so the click lambdas built above capture no
     * renderer state.
     */
    private companion object {

        private fun renderIncrement(clickActions: ClickActions, recipe: Recipe) {
            clickActions.onIncreasePortionsClick(Identifier.ById(recipe.id))
        }

        private fun renderDecrement(clickActions: ClickActions, recipe: Recipe) {
            clickActions.onDecreasePortionsClick(Identifier.ById(recipe.id))
        }

        private fun renderRenleZa(clickActions: ClickActions, recipe: Recipe) {
            clickActions.onRenleZaClick(recipe)
        }

        /**
         * Both retry helpers invoke the same onRetryClick, whether triggered from the loading
         * error or the network error view.
         */
        private fun renderLoadingRetry(clickActions: ClickActions) {
            clickActions.onRetryClick()
        }

        private fun renderRetry(clickActions: ClickActions) {
            clickActions.onRetryClick()
        }

        private fun renderEmpty(clickActions: ClickActions) {
            clickActions.emptyViewClickAction()
        }
    }
}
