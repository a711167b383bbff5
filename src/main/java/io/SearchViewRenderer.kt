/*
 * Turns a market-search screen state into view visibility, text and list content. render picks one
 * private method per state type, and each method sets a group of views to Gone and the views for
 * that state to Visible (or Invisible) inside a single crossfade block. Only the loaded-markets
 * path also works on the result RecyclerView, scrolling it to the top and giving its adapter a
 * header plus one entry per market. The state, views and strings all arrive together in Params on
 * each call, so the renderer keeps no state besides the injected crossfade style.
 */
package io

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.animation.AnimationStyle
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import marketsearch.SearchMarketsAdapterData
import marketsearch.SearchMarketsAdapterData.HeaderData
import marketsearch.SearchMarketsAdapterData.ItemData
import marketsearch.SearchMarketsAdapter
import de.mineto.app.marketsearch.search.viewmodel.MarketSearchViewModel
import app.click.debounce.Gone
import app.click.debounce.Invisible
import app.click.debounce.Visible

/**
 * Every render call sets networkErrorView to Gone, whichever state it shows.
 */
internal class SearchViewRenderer(
    private val crossfade: AnimationStyle

) {

    private fun scrollToTop(view: RecyclerView) {
        view.scrollToPosition(0)
    }

    /**
     * Visibility is switched first, then the list is scrolled, its layout animation removed and
     * its content replaced, all through p.views.
     */
    private fun showResults(
        p: Params,
        state: MarketSearchViewModel.State.MarketsLoaded
    ) {
        val v = p.views
        // In every method, all visibility changes for one state are made inside a single crossfade
        // block.
        crossfade {
            listOf(
                    v.progressView,
                    v.loadingErrorView,
                    v.networkErrorView,
                    v.noResultView,
                    v.initialSearchTermView,
                    v.selectedMarketList
                ).set(Gone)
            v.marketSearchInput.set(Visible)
            v.marketListContainer.set(Visible)
            v.marketList.set(Visible)
        }

        // The scroll goes back to position 0, where the header sits, before the content changes.
        scrollToTop(v.marketList)

        // With layoutAnimation set to null, marketList has no layout animation when the new
        // entries arrive.
        v.marketList.layoutAnimation = null

        // The adapter gets null first and only then the rebuilt list, so each results render makes
        // two submissions.
        v.listAdapter.submitList(null)

        // The header built from resultText always sits at index 0, and items follow in the order
        // of state.markets. For example, three markets give a four-entry list with items at
        // indexes 1 to 3.
        val list = arrayListOf<SearchMarketsAdapterData>(HeaderData(state.resultText))
        list.addAll(state.markets.map { ItemData(it) })

        v.listAdapter.submitList(list)
    }

    private fun animateLoadingError(v: Views) {
        crossfade {
            listOf(
                    v.progressView,
                    v.networkErrorView,
                    v.noResultView,
                    v.initialSearchTermView,
                    v.marketListContainer,
                    v.marketList,
                    v.selectedMarketList
                ).set(Gone)
            // marketSearchInput is made Visible here, as in every state except Loading, where it
            // is not touched.
            v.loadingErrorView.set(Visible)
            v.marketSearchInput.set(Visible)
        }
    }

    private fun animateInitialSearchTerm(v: Views) {
        crossfade {
            listOf(
                    v.progressView,
                    v.loadingErrorView,
                    v.networkErrorView,
                    v.noResultView,
                    v.marketListContainer,
                    v.marketList
                ).set(Gone)
            // Only the starting hint and the search input are shown, with no list or message
            // views.
            v.initialSearchTermView.set(Visible)
            v.marketSearchInput.set(Visible)
        }
    }

    private fun animateEmptyMessage(v: Views, message: String) {
        crossfade {
            listOf(
                    v.progressView,
                    v.loadingErrorView,
                    v.networkErrorView,
                    v.noResultView,
                    v.marketListContainer,
                    v.marketList,
                    v.selectedMarketList
                ).set(Gone)
            // The insufficient-term state reuses initialSearchTermView and also shows
            // emptyMessageView, which carries the message passed in.
            v.initialSearchTermView.set(Visible)
            v.marketSearchInput.set(Visible)
            // The text is set inside the same crossfade block, just before the view is made
            // visible.
            v.emptyMessageView.text = message
            v.emptyMessageView.set(Visible)
        }
    }

    private fun animateProgress(v: Views) {
        crossfade {
            listOf(
                    v.loadingErrorView,
                    v.networkErrorView,
                    v.noResultView,
                    v.initialSearchTermView,
                    v.marketListContainer,
                    v.marketList ,
                    v.selectedMarketList
                ).set(Gone)
            // progressView is the only view made Visible, and the search input keeps its current
            // visibility.
            v.progressView.set(Visible)
        }
    }

    private fun handleResults(p: Params, state: MarketSearchViewModel.State.MarketsLoaded) {
        showResults(p, state)
    }

    /**
     * Used for NoNearbySearchResult. It shows noResultView and fills usageTitle and
     * usageDescription with the two location-too-far strings from Strings.
     */
    private fun animateNoResults(v: Views, title: String, message: String) {
        crossfade {
            listOf(
                    v.progressView,
                    v.loadingErrorView,
                    v.networkErrorView,
                    v.marketListContainer,
                    v.marketList,
                    v.selectedMarketList
                ).set(Gone)
            // Here initialSearchTermView is set to Invisible, while the other states that hide it
            // use Gone.
            v.initialSearchTermView.set(Invisible)
            v.usageTitle.set(Visible)
            v.usageDescription.set(Visible)
            v.marketSearchInput.set(Visible)
            v.noResultView.set(Visible)
            v.usageTitle.text = title
            v.usageDescription.text = message
        }
    }

    /**
     * Makes the same view changes as animateNoResults. It is used for NoSearchResult, with
     * noSearchResultTitle as the title and the message carried by the state.
     */
    private fun animateLocationTooFar(v: Views, title: String, message: String) {
        crossfade {
            listOf(
                    v.progressView,
                    v.loadingErrorView,
                    v.networkErrorView,
                    v.marketListContainer,
                    v.marketList,
                    v.selectedMarketList
                ).set(Gone)
            v.initialSearchTermView.set(Invisible)
            v.usageTitle.set(Visible)
            v.usageDescription.set(Visible)
            v.noResultView.set(Visible)
            v.marketSearchInput.set(Visible)
            v.usageTitle.text = title
            v.usageDescription.text = message
        }
    }

    /**
     * Dispatches on the runtime type of params.state, and each branch calls exactly one private
     * method. Among the message branches, only NoSearchResult takes its text from the state; the
     * others read it from Strings.
     */
    fun render(params: Params) {
        val s = params.strings
        when (val state = params.state) {
            is MarketSearchViewModel.State.Initial -> animateInitialSearchTerm(params.views)

            is MarketSearchViewModel.State.Loading -> animateProgress(params.views)

            is MarketSearchViewModel.State.MarketsLoaded -> handleResults(params, state)

            is MarketSearchViewModel.State.SearchError -> animateLoadingError(params.views)

            is MarketSearchViewModel.State.NoSearchResult ->
                animateLocationTooFar(params.views, s.noSearchResultTitle, state.message)

            is MarketSearchViewModel.State.NoNearbySearchResult ->
                animateNoResults(
                    params.views,
                    s.noSearchResultLocationTooFarTitle,
                    s.noSearchResultLocationTooFarMessage
                )

            is MarketSearchViewModel.State.InsufficientSearchTerm ->
                animateEmptyMessage(params.views, s.lessThan3CharsWarningMessage)
        }
    }

    /**
     * Holds everything one render needs. render reads state, views and strings, and the other
     * fields are not read in this renderer.
     */
    data class Params(
        val state: MarketSearchViewModel.State,
        val views: Views,
        val actions: Actions,
        val strings: Strings,
        val isTablet: Boolean,
        val listItemAnimationDuration: Long
    )


    data class Actions(
        val onNetworkError: () -> Unit
    )


    /**
     * These texts are already resolved; render passes them on unchanged as titles and messages.
     */
    data class Strings(
        val noSearchResultTitle: String,
        val lessThan3CharsWarningMessage: String,
        val noSearchResultLocationTooFarTitle: String,
        val noSearchResultLocationTooFarMessage: String
    )

    /**
     * Both RecyclerViews come with an adapter, but only listAdapter is filled here.
     * selectedMarketList is only ever set to Gone by this renderer.
     */
    data class Views(
        val progressView: View,
        val loadingErrorView: View,
        val networkErrorView: NetworkErrorView,
        val noResultView: View,
        val usageDescription: TextView,
        val usageTitle: TextView,
        val initialSearchTermView: View,
        val marketSearchInput: View,
        val emptyMessageView: TextView,
        val selectedMarketList: RecyclerView,
        val marketListContainer: View,
        val marketList: RecyclerView,
        val selectedMarketListAdapter: SearchMarketsAdapter,
        val listAdapter: SearchMarketsAdapter
    )
}
