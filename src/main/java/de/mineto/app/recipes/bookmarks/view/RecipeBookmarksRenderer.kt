/*
 * Turns each bookmarks state into one of four views: the swipe container holding the list, the
 * loading skeleton, the empty view or the error view. For every state, exactly one view gets
 * ClickModeDefault and the other three get ClickModeDebounce, through setVisibilityState or
 * setVisibilityAll. Only Content submits a list to the adapter, and only Empty sets a click
 * action. The class holds no state, since all views and callbacks arrive in Params with each call.
 */
package de.mineto.app.recipes.bookmarks.view

import app.bookmarks.ui3.RecipeBookmarksAdapter
import app.recipes.bookmarks.RecipeBookmarksViewModel
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.emptyview.EmptyView
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.progressview.SkeletonProgressView
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState
import app.viewdata2.RecipeListItem

class RecipeBookmarksRenderer {

    fun render(
        state: RecipeBookmarksViewModel.State,
        params: Params
    ) {
        when (state) {
            is RecipeBookmarksViewModel.State.Loading -> showLoading(params)
            is RecipeBookmarksViewModel.State.Error -> showError(params)
            is RecipeBookmarksViewModel.State.Empty -> showEmpty(params)
            is RecipeBookmarksViewModel.State.Content -> showRecipes(params, state.recipeBookmarksViewData, state.bookmarkedItemsCount)
        }
    }

    /**
     * The submitted list has one more item than viewData, e.g. two recipes give three items with
     * the header first; the header's number is bookmarkedItemsCount from the state, not the list
     * size.
     */
    private fun showRecipes(params: Params, viewData: List<RecipeListItem>, recipeCount: Int) {
        params.recipeBookmarksSwipeContainer.setVisibilityState(ClickModeDefault)
        params.recipeBookmarksLoadingView.setVisibilityState(ClickModeDebounce)
        params.recipeBookmarksEmptyView.setVisibilityState(ClickModeDebounce)
        params.recipeBookmarksErrorView.setVisibilityState(ClickModeDebounce)
        // the header item in front of the recipes shows their count
        params.bookmarksAdapter.submitList(
            listOf(RecipeListItem.HeaderViewData(params.headerString(recipeCount))).plus(viewData)
        )
    }

    private fun showEmpty(params: Params) {
        params.recipeBookmarksEmptyView.setVisibilityState(ClickModeDefault)
        // Set again on every Empty render, replacing the earlier listener; it forwards to the
        // fragment's action, which opens the search.
        params.recipeBookmarksEmptyView.setOnActionClickListener {
            params.emptyViewClickAction()
        }
        params.recipeBookmarksErrorView.setVisibilityState(ClickModeDebounce)
        params.recipeBookmarksLoadingView.setVisibilityState(ClickModeDebounce)
        params.recipeBookmarksSwipeContainer.setVisibilityState(ClickModeDebounce)
    }

    /**
     * The error view is the one view given ClickModeDefault; the list keeps whatever items it was
     * last given.
     */
    private fun showError(params: Params) {
        params.recipeBookmarksErrorView.setVisibilityState(ClickModeDefault)
        params.recipeBookmarksLoadingView.setVisibilityState(ClickModeDebounce)
        params.recipeBookmarksSwipeContainer.setVisibilityState(ClickModeDebounce)
        params.recipeBookmarksEmptyView.setVisibilityState(ClickModeDebounce)
    }

    private fun showLoading(params: Params) {
        params.recipeBookmarksLoadingView.setVisibilityState(ClickModeDefault)
        // Same pattern as the other states, applying ClickModeDebounce to the three remaining
        // views in a single call.
        listOf(
            params.recipeBookmarksErrorView,
            params.recipeBookmarksSwipeContainer,
            params.recipeBookmarksEmptyView
        ).setVisibilityAll(ClickModeDebounce)
    }

    /**
     * Everything one render needs, built by the fragment from its current binding and callbacks.
     */
    data class Params(
        val bookmarksAdapter: RecipeBookmarksAdapter,
        val headerString: (numberOfRecipes: Int) -> String,
        val emptyViewClickAction: () -> Unit,
        val recipeBookmarksLoadingView: SkeletonProgressView,
        val recipeBookmarksEmptyView: EmptyView,
        val recipeBookmarksErrorView: LoadingErrorView,
        val recipeBookmarksSwipeContainer: ReweSwipeRefreshLayout
    )
}
