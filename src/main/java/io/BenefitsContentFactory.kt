/*
 * render takes its markets, views, strings and adapter as one ListParams and fills the views from
 * them; the three data classes only group those inputs.
 */
package io

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.setVisibilityState
import marketsearch.SearchMarketsAdapter
import marketsearch.SearchMarketsAdapterData
import marketsearch.view.ViewMarket

/**
 * The market search's previously chosen markets: under their title when there are some, else only
 * the usage text.
 */
internal class BenefitsContentFactory {

    fun render(params: ListParams) {
        val views = params.views
        // The title always gets the usage text, whether or not there are markets.
        views.titleText.text = params.strings.usageText
        // With no markets the list is only hidden; the adapter keeps whatever list it held before.
        if (params.markets.isEmpty()) {
            views.marketListPreviousChosen.setVisibilityState(Gone)
        } else {
            // One header row with yourMarketsTitle comes first, then one row per market in the
            // given order; three markets give four rows.
            params.adapter.submitList(
                listOf(SearchMarketsAdapterData.HeaderData(params.strings.yourMarketsTitle)) +
                    params.markets.map { SearchMarketsAdapterData.ItemData(it) }
            )
            views.marketListPreviousChosen.setVisibilityState(Visible)
        }
    }

    data class ListParams(
        val markets: List<ViewMarket>,
        val views: ListViews,
        val strings: ListStrings,
        val adapter: SearchMarketsAdapter
    )

    data class ListViews(
        val titleText: TextView,
        val marketListPreviousChosen: RecyclerView
    )

    data class ListStrings(
        val usageText: String,
        val yourMarketsTitle: String
    )
}
