/*
 * Turns a RecipeSearchViewModel SearchState into screen updates. render binds the data of one
 * state onto its matching view, wires that view's click callbacks and then calls showView.
 * showView switches the eight state views between two click modes inside the animation style. The
 * only state kept between calls is lastFilter. It decides whether a Content render asks the screen
 * to refresh its list.
 */
package app.search.view2

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.recipe.search2.RecipeSearchItemViewData
import app.recipe.tiles.RecipeTileAdapter
import app.resources2.RecipeStrings
import de.mineto.app.recipes.search.view.customview.header.HeaderSearchView
import de.mineto.app.recipes.search.view.customview.noresult.NoResultView
import de.mineto.app.recipes.search.view.customview.termempty.TermEmptyView
import de.mineto.app.recipes.search.view.customview.termtooshort.TermTooShortView
import de.mineto.app.style.animation.AnimationStyle
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import de.mineto.app.style.view.progressview.SkeletonProgressView
import de.mineto.app.data.recipe.common.model.LeanRecipe
import recipesearch.RecipeSearchParameters
import search3.RecipeSearchViewModel.SearchState
import search3.RecipeSearchViewModel.SearchState.Content
import search3.RecipeSearchViewModel.SearchState.Loading
import search3.RecipeSearchViewModel.SearchState.LoadingError
import search3.RecipeSearchViewModel.SearchState.NetworkError
import search3.RecipeSearchViewModel.SearchState.NoResult
import search3.RecipeSearchViewModel.SearchState.TermEmpty
import search3.RecipeSearchViewModel.SearchState.TermNotLongEnough

internal class SearchViewRenderer(
    private val resources: Resources,
    private val animationStyle: AnimationStyle
) {

    /**
     * Search parameters of the last rendered content; a change triggers [ScreenParams.onRefreshListAction]
     */
    private var lastFilter: RecipeSearchParameters? = null

    /**
     * Bundles one render pass: the state to show, the adapter and views it touches, and the
     * callbacks those views trigger.
     */
    class ScreenParams(
        val state: SearchState,
        val adapter: RecipeTileAdapter,
        val headerView: HeaderSearchView,
        val contentView: RecyclerView,
        val noResultView: NoResultView,
        val termEmptyView: TermEmptyView,
        val termTooShortView: TermTooShortView,
        val loadingView: SkeletonProgressView,
        val loadingErrorView: LoadingErrorView,
        val networkErrorView: NetworkErrorView,
        val onSuggestionClick: (String) -> Unit,
        val onRecipeSuggestionClick: (LeanRecipe) -> Unit,
        val onToFilterAction: () -> Unit,
        val onToSortingAction: () -> Unit,
        val onRetryAction: () -> Unit,
        val onRefreshListAction: () -> Unit,
        val searchTrackingAction: (String, Int) -> Unit
    )

    /**
     * Each branch fully rebinds its view on every call, including click listeners, so repeated
     * renders of the same state replace the earlier listeners.
     */
    fun render(params: ScreenParams) {
        when (params.state) {
            is Loading -> showView(params, params.loadingView)
            is Content -> {
                with(params.state.searchViewData) {
                    // The list is cast to the adapter's item type. The comparison and the update
                    // of lastFilter run inside the callback handed to submitItems, so they happen
                    // only when the adapter invokes it.
                    params.adapter.submitItems(maxElementsCount, elements as List<RecipeSearchItemViewData>) {
                        // On the first Content render lastFilter is null, so the refresh always
                        // fires then. Later it fires only when the parameters differ from the
                        // previous Content.
                        if (lastFilter != params.state.searchParameters) {
                            params.onRefreshListAction.invoke()
                        }
                        lastFilter = params.state.searchParameters
                    }

                    with(params.headerView) {
                        title.text = resources.getString(RecipeStrings.searchResultsTitle, maxElementsCount)
                        // A filterCount of 0 uses the plain label, while 3, for example, uses the
                        // label formatted with 3.
                        filter.text = when (filterCount) {
                            0 -> resources.getString(RecipeStrings.filterButtonLabel)
                            else -> resources.getString(RecipeStrings.filterButtonLabelWithCount, filterCount)
                        }
                        sort.setDebouncedClick { params.onToSortingAction.invoke() }
                        filter.setDebouncedClick { params.onToFilterAction.invoke() }
                    }
                }
                showView(params, params.headerView, params.contentView)
                // Fires on every Content render, even when the parameters are unchanged, passing
                // the term and the number of elements in the list.
                params.searchTrackingAction.invoke(params.state.searchParameters.term, params.state.searchViewData.elements.size)
            }
            is NoResult -> {
                with(params.noResultView) {
                    title.text = resources.getString(RecipeStrings.noResultsTitle)
                    description.text = resources.getString(RecipeStrings.noResultsDescription, params.state.searchTerm)
                }
                showView(params, params.noResultView)
            }
            is TermEmpty -> {
                with(params.termEmptyView) {
                    bindContent(
                        params.state.popularSearchTerms,
                        params.state.recentlyUsedSearchTerms,
                        params.state.recentlySeenRecipes,
                        params.onSuggestionClick,
                        params.onRecipeSuggestionClick
                    )
                }
                showView(params, params.termEmptyView)
                // Emptying the adapter leaves lastFilter as it was, so a later Content with the
                // same parameters does not trigger a refresh.
                params.adapter.clearItems()
            }
            is TermNotLongEnough -> {
                showView(params, params.termTooShortView)
                params.adapter.clearItems()
            }
            is LoadingError -> {
                with(params.loadingErrorView) {
                    // The retry callback is rebound each time this state renders.
                    setOnLoadingErrorAction { params.onRetryAction.invoke() }
                }
                showView(params, params.loadingErrorView)
            }
            is NetworkError -> {
                with(params) {
                    networkErrorView.setOnNetworkErrorAction { onRetryAction.invoke() }
                    showView(params, networkErrorView)
                }
            }
        }
    }

    /**
     * The views passed as arguments are the active ones, and every other view of the eight is
     * treated as inactive.
     */
    private fun showView(
        params: ScreenParams,
        vararg withActiveVisibilityView: View
    ) {
        // The mode changes run inside the animationStyle block, so they go through whatever that
        // style applies.
        animationStyle {
            var list = listOf(
                params.headerView,
                params.contentView,
                params.noResultView,
                params.termTooShortView,
                params.termEmptyView,
                params.loadingView,
                params.loadingErrorView,
                params.networkErrorView
            )
            // Removal uses list membership by equality, so Content's two active views, header and
            // content, are both excluded here.
            list = list.filter { pair -> pair !in withActiveVisibilityView }
            // Inactive views get the debounce click mode.
            list.forEach { pair ->
                pair.set(ClickModeDebounce)
            }
            // Active views get the default click mode. This happens after the inactive pass, so a
            // view in both groups would end up default, although the filter above already prevents
            // that.
            withActiveVisibilityView.forEach { view ->
                view.set(ClickModeDefault)
            }
        }
    }
}
