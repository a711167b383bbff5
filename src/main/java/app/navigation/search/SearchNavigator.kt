/*
 * Builds an argument bundle for each search-related destination and navigates the wrapped
 * NavController there, while the companion reads the same keys back out on the receiving side.
 * Each navigate method pairs a private key constant with a destination id from NavDestinationIds,
 * so a sender and its companion getter must always use the same key. All routes except
 * navigateToPopular use launchSingleTop, so repeating a navigation to the destination already on
 * top reuses it instead of stacking a copy. Two keys are internal so SearchResults can put them
 * into fragment result bundles.
 */
package app.navigation.search

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

import de.mineto.app.navigation.recipes.model.ParcelableRenleZaRecipe
import de.mineto.app.navigation.recipes.model.ParcelableRecipe
import de.mineto.app.navigation.recipes.model.ParcelableSearchMetadata
import de.mineto.app.navigation.recipes.model.ParcelableSearchParameters

/**
 * Holds no state of its own beyond the NavController; every call acts directly on that
 * controller's back stack.
 */
class SearchNavigator(private val navController: NavController) {

    /**
     * Sends no arguments, so the start destination has nothing to read through the companion
     * getters.
     */
    fun navigateToStart() = navController.navigate(
        startDestinationId, null,
        NavOptions.Builder().setLaunchSingleTop(true).build()
    )

    /**
     * The argument is read back by getRenleZaRecipe, which throws if it is absent.
     */
    fun navigateToRenleZa(renleZaRecipe: ParcelableRenleZaRecipe) {
        val bundle = Bundle().apply {
            putParcelable(COOKING_MODE_RECIPE_BUNDLE_KEY, renleZaRecipe)
        }
        navController.navigate(
            renleZaDestinationId, bundle,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /**
     * The receiver reads this back with getRecipe, which returns null rather than throwing when
     * the key is missing.
     */
    fun navigateToRecipe(parcelableRecipe: ParcelableRecipe) {
        val bundle = Bundle().apply { putParcelable(RECIPE_BUNDLE_KEY, parcelableRecipe) }
        navController.navigate(
            recipeDestinationId, bundle,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    /**
     * Either argument may be null; the receiver's getSearchParameters and getSearchMetadata then
     * substitute default-constructed objects.
     */
    fun navigateToSearchFilter(
        parameters: ParcelableSearchParameters?, metadata: ParcelableSearchMetadata?
    ) {
        val bundle = Bundle().apply {
            putParcelable(SEARCH_FILTER_OPTIONS_BUNDLE_KEY, parameters)
            putParcelable(SEARCH_FILTER_METADATA_BUNDLE_KEY, metadata)
        }
        navController.navigate(
            searchFilterDestinationId, bundle,
            NavOptions.Builder().setLaunchSingleTop(true).build(),
            null
        )
    }

    fun navigateToSearch(
        searchByVoice: Boolean,
        searchQuery: String? = null,
        popularSearchTerms: List<Parcelable>? = null,
        navigatorExtras: Navigator.Extras? = null,
    ) {
        val bundle = Bundle().apply {
            putBoolean(SEARCH_BY_VOICE_BUNDLE_KEY, searchByVoice)
            putString(SEARCH_QUERY_BUNDLE_KEY, searchQuery)
            // The key is written only for a non-null list, so getPopularSearchTerms returns null
            // when none were passed. The list is copied into an ArrayList because Bundle stores
            // parcelable lists only as ArrayList.
            if (popularSearchTerms != null) {
                putParcelableArrayList(
                    POPULAR_SEARCH_TERM_BUNDLE_KEY,
                    ArrayList(popularSearchTerms)
                )
            }
        }
        // navigatorExtras carries navigator-specific data such as shared-element transitions and
        // may be null.
        navController.navigate(
            voiceSearchDestinationId, bundle,
            NavOptions.Builder().setLaunchSingleTop(true).build(),
            navigatorExtras
        )
    }

    fun navigateToSorting(sorting: String?) {
        val bundle = Bundle().apply { putString(SEARCH_SORTING_BUNDLE_KEY, sorting) }
        navController.navigate(
            sortingDestinationId, bundle,
            NavOptions.Builder().setLaunchSingleTop(true).build(),
            null
        )
    }

    /**
     * popUpTo with inclusive false removes everything above the graph's start destination but
     * keeps it. For example, with start, results and recipe on the stack, results and recipe are
     * popped before the popular screen is pushed.
     */
    fun navigateToPopular() = navController.navigate(
        searchDestinationId, null,
        NavOptions.Builder().setPopUpTo(navController.graph.startDestinationId, false).build()
    )

    companion object {
        private const val COOKING_MODE_RECIPE_BUNDLE_KEY = "renleZaRecipeBundleKey"
        private const val RECIPE_BUNDLE_KEY = "recipeBundleKey"
        // Internal rather than private so SearchResults can reuse it for filter results.
        internal const val SEARCH_FILTER_OPTIONS_BUNDLE_KEY = "searchFilterOptionsBundleKey"
        private const val SEARCH_FILTER_METADATA_BUNDLE_KEY = "searchFilterMetadataBundleKey"
        private const val SEARCH_BY_VOICE_BUNDLE_KEY = "searchByVoiceBundleKey"
        private const val SEARCH_QUERY_BUNDLE_KEY = "searchQueryBundleKey"
        private const val POPULAR_SEARCH_TERM_BUNDLE_KEY = "popularSearchTermBundleKey"
        internal const val SEARCH_SORTING_BUNDLE_KEY = "searchSortingBundleKey"

        private val searchDestinationId = NavDestinationIds.searchPopularFragment
        private val recipeDestinationId = NavDestinationIds.recipeFragment
        private val voiceSearchDestinationId = NavDestinationIds.searchResultsFragment
        private val searchFilterDestinationId = NavDestinationIds.searchFilterFragment
        private val sortingDestinationId = NavDestinationIds.searchSortingFragment
        private val startDestinationId = NavDestinationIds.searchStartFragment
        private val renleZaDestinationId = NavDestinationIds.renleZaFragment

        fun getStartDestinationId(): Int = startDestinationId

        fun getRecipeDestinationId(): Int = recipeDestinationId

        fun getVoiceSearchDestinationId(): Int = voiceSearchDestinationId

        fun getSearchDestinationId(): Int = searchDestinationId

        // Throws when the bundle is null or lacks the key, so this destination cannot open without
        // a recipe.
        fun getRenleZaRecipe(bundle: Bundle?): ParcelableRenleZaRecipe =
            bundle?.getParcelable(COOKING_MODE_RECIPE_BUNDLE_KEY)
                ?: throw IllegalStateException("Bundle key COOKING_MODE_RECIPE_BUNDLE_KEY must not be empty")

        // Falls back to a default-constructed object when the bundle is null or the value is
        // missing.
        fun getSearchParameters(bundle: Bundle?): ParcelableSearchParameters =
            bundle?.getParcelable(SEARCH_FILTER_OPTIONS_BUNDLE_KEY) ?: ParcelableSearchParameters()

        fun getSearchMetadata(bundle: Bundle?): ParcelableSearchMetadata =
            bundle?.getParcelable(SEARCH_FILTER_METADATA_BUNDLE_KEY) ?: ParcelableSearchMetadata()

        fun getPopularSearchTerms(bundle: Bundle?): ArrayList<Parcelable>? =
            bundle?.getParcelableArrayList(POPULAR_SEARCH_TERM_BUNDLE_KEY)

        fun getRecipe(bundle: Bundle?): ParcelableRecipe? =
            bundle?.getParcelable(RECIPE_BUNDLE_KEY)

        fun getSearchQuery(bundle: Bundle?) = bundle?.getString(SEARCH_QUERY_BUNDLE_KEY)

        // Never returns null; a missing bundle or key yields an empty string.
        fun getSearchSorting(bundle: Bundle?) = bundle?.getString(SEARCH_SORTING_BUNDLE_KEY) ?: ""

        // Inflates the search navigation graph from its resource so a caller can attach it to a
        // controller.
        fun getSearchGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.nav_graph_search)

        // Returns false when the bundle is null; Bundle.getBoolean also returns false for a
        // missing key.
        fun getSearchByVoice(bundle: Bundle?) = bundle?.getBoolean(SEARCH_BY_VOICE_BUNDLE_KEY) ?: false

    }
}
