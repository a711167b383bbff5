/*
 * Sends tracking events for the recipe section through TrackingDispatcher: page views go out as
 * channel events, favorite toggles as an Adobe event, and the start page also sends a GfK code.
 * Recipe-related calls attach a Destination.Recipe built from id, title and favorite flag, while
 * search attaches a text-search Destination.Search. Each instance remembers the last search term
 * and index, so repeated identical search calls are reported once per instance.
 */
package recipes

import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import ui.home.HomeTab

class RecipeAnalytics() {
    private var lastSearchTerm = ""
    /**
     * Starts at -1 so that the first search with an index of 0 or more always counts as new.
     */
    private var lastSearchIndex = -1

    /**
     * A search is new when either value differs; for example, "pasta" with index 3 after "pasta"
     * with index 2 is new.
     */
    private fun isNewSearch(searchTerm: String, searchIndex: Int): Boolean {
        return (searchTerm != lastSearchTerm || lastSearchIndex != searchIndex)
    }

    private fun buildFavoriteParams(
        recipeId: String,
        recipeTitle: String,
        isFavorite: Boolean?,
    ) = Destination.Recipe(
        id = recipeId,
        name = recipeTitle,
        isFavorite = isFavorite,
    )

    private fun buildTextSearchParams(searchTerm: String, searchIndex: Int) = Destination.Search(
        type = Destination.Search.SearchType.TEXT_SEARCH,
        term = searchTerm,
        nrOfResults = searchIndex,
    )

    /**
     * The action is always RECIPE_ADD_FAVORITE; whether the recipe was added or removed travels
     * only in the destination's isFavorite.
     */
    fun trackFavoriteToggle(source: TrackingPage, recipeId: String, recipeTitle: String, isFavorite: Boolean) {
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.RECIPES,
            source,
            TrackingAction.RECIPE_ADD_FAVORITE,
            buildFavoriteParams(recipeId, recipeTitle, isFavorite)
        )
    }

    fun trackMyRecipes() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.RECIPES, TrackingPage.MY_RECIPES)
    }

    /**
     * isFavorite may be null here and is passed into the destination as it is.
     */
    fun trackRecipeCookingView(recipeId: String, recipeTitle: String, isFavorite: Boolean?) {
        TrackingDispatcher.trackChannelEvent(
            ShortcutType.RECIPES,
            TrackingPage.DETAILS_COOKING_VIEW,
            destination = buildFavoriteParams(recipeId, recipeTitle, isFavorite)
        )
    }

    fun trackRecipeDetails(recipeId: String, recipeTitle: String, isFavorite: Boolean?) {
        TrackingDispatcher.trackChannelEvent(
            ShortcutType.RECIPES,
            TrackingPage.DETAILS,
            destination = buildFavoriteParams(recipeId, recipeTitle, isFavorite)
        )
    }

    fun trackRecipesStart() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.RECIPES, TrackingPage.START)
        // Only the start page also reports the home-tab GfK code.
        TrackingDispatcher.trackGfkCode(HomeTab.RECIPES)
    }

    fun trackSearchResults() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.RECIPES, TrackingPage.SEARCH_RESULTS)
    }

    /**
     * searchIndex is sent as the destination's nrOfResults.
     */
    fun trackSearch(searchTerm: String, searchIndex: Int) {
        if (isNewSearch(searchTerm, searchIndex)) {
            TrackingDispatcher.trackChannelEvent(
                ShortcutType.RECIPES,
                TrackingPage.SEARCH_RESULTS,
                destination = buildTextSearchParams(searchTerm, searchIndex)
            )
            // The pair is stored only after a reported search, so a call that repeats the last
            // pair sends nothing.
            lastSearchTerm = searchTerm
            lastSearchIndex = searchIndex
        }
    }
}
