/*
 * Sends filter and sorting choices between fragments through the Fragment Result API. A sender
 * calls sendFilterOptions or sendSorting under a request key, and the listener registered under
 * the same key decodes the bundle with the SearchNavigator getters. Both sides therefore need
 * matching bundle keys, and they use the parent FragmentManager, which the two fragments must
 * share.
 */
package app.navigation.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import app.navigation.search.SearchNavigator.Companion.SEARCH_FILTER_OPTIONS_BUNDLE_KEY
import app.navigation.search.SearchNavigator.Companion.SEARCH_SORTING_BUNDLE_KEY
import bundles.BundleBuilder

import de.mineto.app.navigation.recipes.model.ParcelableSearchParameters

/**
 * Request keys pick the listener; the bundle keys inside name the value.
 */
private const val FILTER_REQUEST_KEY = "FILTER_REQUEST_KEY"
private const val SORTING_REQUEST_KEY = "SORTING_REQUEST_KEY"

/**
 * When the bundle lacks parameters, the listener receives a default-constructed object instead.
 */
fun Fragment.setFilterResultListener(listener: (ParcelableSearchParameters) -> Unit) {
    setFragmentResultListener(FILTER_REQUEST_KEY) { _, bundle ->
        listener(SearchNavigator.getSearchParameters(bundle))
    }
}

/**
 * The listener never receives null: a missing value arrives as an empty string.
 */
fun Fragment.setSortingResultListener(listener: (sorting: String) -> Unit) {
    setFragmentResultListener(SORTING_REQUEST_KEY) { _, bundle ->
        listener(SearchNavigator.getSearchSorting(bundle))
    }
}

fun Fragment.sendFilterOptions(parameters: ParcelableSearchParameters) {
    setFragmentResult(
        FILTER_REQUEST_KEY, BundleBuilder.bundleOf(
            SEARCH_FILTER_OPTIONS_BUNDLE_KEY to parameters
        )
    )
}

fun Fragment.sendSorting(sorting: String) {
    setFragmentResult(
        SORTING_REQUEST_KEY,
        BundleBuilder.bundleOf(SEARCH_SORTING_BUNDLE_KEY to sorting)
    )
}
