/*
 * Fills the empty-state view of recipe search with three sections: popular search term chips,
 * recent search terms and recently seen recipes. bind is the single public entry point and runs
 * the sections in a fixed order. Each section clears its container before adding views, so binding
 * again replaces the content instead of appending to it. Clicks are debounced and forwarded as the
 * term text or the recipe to the callbacks given to bind.
 */
package app.search8

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.TextView
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.logging2.Logger2
import de.mineto.app.recipes.R
import recipesearch.PopularSearchTerm
import recipesearch.RecentSearchTerm
import recipesearch.RecentSearchTerms
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.recipes.search.view.customview.termempty.TermEmptyView

class SearchSuggestionsBinder(private val termEmptyView: TermEmptyView, private val resources: Resources) {
    /**
     * Used when no popular terms are available; the chips come from a string array resource
     * instead.
     */
    private fun showFallbackPopularTerms(addChip: (String) -> Unit) {
        termEmptyView.run {
            popularRecipeSearchTitle.setVisibilityState(ClickModeDefault)
            chipItemContainer.setVisibilityState(ClickModeDefault)
        }

        // The resource array order is kept as is, unlike the recent sections, which reverse their
        // lists.
        val fallbackSearchTerms = resources.getStringArray(R.array.recipe_fallback_search_terms)
            .toList()
        renderChips(termStrings = fallbackSearchTerms, addChip = addChip)
    }

    private fun showPopularTermChips(popularRecipeSearchTerms: List<PopularSearchTerm>, addChip: (String) -> Unit) {
        termEmptyView.run {
            popularRecipeSearchTitle.setVisibilityState(ClickModeDefault)
            chipItemContainer.setVisibilityState(ClickModeDefault)
        }

        renderChips(termStrings = popularRecipeSearchTerms.map { it.title }, addChip = addChip)
    }

    /**
     * The popular section is always shown: either the given terms or the fallback terms, never
     * neither.
     */
    private fun showPopularSearchTerms(popularRecipeSearchTerms: List<PopularSearchTerm>, addChip: (String) -> Unit) {
        if (popularRecipeSearchTerms.isNotEmpty()) {
            Logger2.logDebug("Show popular search terms")
            showPopularTermChips(popularRecipeSearchTerms = popularRecipeSearchTerms, addChip = addChip)
        } else {
            Logger2.logDebug("Show fallback  popular search terms")
            showFallbackPopularTerms(addChip)
        }
    }

    /**
     * An empty list leaves the recent terms title and container untouched, so they keep whatever
     * state they had.
     */
    private fun showRecentSearchTerms(recentlyUsedSearchTerms: RecentSearchTerms, addChip: (String) -> Unit) {
        if (recentlyUsedSearchTerms.terms.isNotEmpty()) {
            Logger2.logDebug("Show recent search terms")
            with(termEmptyView) {
                addSearchTermChips(
                    searchTerms = recentlyUsedSearchTerms.terms,
                    addChip = addChip,
                    title = recentlyUsedSearchTermTitle,
                    container = recentlyUsedSearchItemContainer
                )
            }
        }
    }

    /**
     * As with recent terms, an empty recipe list changes nothing in its section.
     */
    private fun showRecentlySeenRecipes(recentlySeenRecipes: RecentSearchTerm, addRecipe: (LeanRecipe) -> Unit) {
        if (recentlySeenRecipes.recipes.isNotEmpty()) {
            Logger2.logError("Show recently seen recipes")
            with(termEmptyView) {
                addRecipeChips(
                    leanRecipes = recentlySeenRecipes.recipes,
                    addRecipe = addRecipe,
                    title = recentlySeenRecipesTitle,
                    container = recentlySeenRecipesItemContainer
                )
            }
        }
    }

    private fun addRecipeChips(
        leanRecipes: List<LeanRecipe>,
        addRecipe: (LeanRecipe) -> Unit,
        title: TextView,
        container: ViewGroup
    ) {
        title.setVisibilityState(ClickModeDefault)
        container.setVisibilityState(ClickModeDefault)

        with(container) {
            // Clearing first stops a repeated bind from showing each recipe twice.
            removeAllViews()

            // The list is walked from its end, so for recipes [A, B, C] the views appear as C, B,
            // A.
            for (recipe in leanRecipes.asReversed()) {
                val recipeView = termEmptyView.createTextView(recipe.title)
                // The click hands the recipe object itself, not its title, to the callback.
                recipeView.setDebouncedClick {
                    addRecipe.invoke(recipe)
                }
                this.addView(recipeView)
            }
        }
    }

    private fun addSearchTermChips(
        searchTerms: List<String>,
        addChip: (String) -> Unit,
        title: TextView,
        container: ViewGroup
    ) {
        title.setVisibilityState(ClickModeDefault)
        container.setVisibilityState(ClickModeDefault)

        with(container) {
            removeAllViews()

            // Reversed like the recipes: terms ["pasta", "soup"] display as "soup", then "pasta".
            for (searchTerm in searchTerms.asReversed()) {
                val searchTermView = termEmptyView.createTextView(searchTerm)
                searchTermView.setDebouncedClick {
                    addChip.invoke(searchTerm)
                }
                this.addView(searchTermView)
            }
        }
    }

    /**
     * Popular terms are rendered as chips through createChip, whereas the recent sections use
     * plain text views.
     */
    private fun renderChips(termStrings: List<String>, addChip: (String) -> Unit) = with(termEmptyView) {
        with(chipItemContainer) {
            removeAllViews()

            for (term in termStrings) {
                val chip = createChip(term)
                chip.setDebouncedClick {
                    addChip.invoke(term)
                }
                addView(chip)
            }
        }
    }

    /**
     * Both term sections share onSearchTermClickAction, so a click on a popular chip and on a
     * recent term reaches the same callback.
     */
    fun bind(
        popularRecipeSearchTerms: List<PopularSearchTerm>,
        recentlyUsedSearchTerms: RecentSearchTerms,
        recentlySeenRecipes: RecentSearchTerm,
        onSearchTermClickAction: (String) -> Unit,
        onRecipeSuggestionClick: (LeanRecipe) -> Unit
    ) {
        showPopularSearchTerms(popularRecipeSearchTerms, onSearchTermClickAction)
        showRecentSearchTerms(recentlyUsedSearchTerms, onSearchTermClickAction)
        showRecentlySeenRecipes(recentlySeenRecipes, onRecipeSuggestionClick)
    }
}
