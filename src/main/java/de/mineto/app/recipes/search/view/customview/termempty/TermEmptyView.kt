/*
 * Scrolling panel with three sections: popular search chips, recently used search terms and
 * recently seen recipes, each with a title and a container taken from one chip-group binding.
 * bindContent hands all data and both click callbacks to SearchSuggestionsBinder, which gets this
 * view and its resources. createChip and createTextView build single detached items from layouts.
 * The views themselves hold no state beyond what the binder puts in them.
 */
package de.mineto.app.recipes.search.view.customview.termempty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.binding5.ChipGroupBinding
import de.mineto.app.style.R as StyleR
import recipes.R
import de.mineto.app.data.recipe.common.model.LeanRecipe
import recipesearch.PopularSearchTerm
import recipesearch.RecentSearchTerm
import recipesearch.RecentSearchTerms
import app.search8.SearchSuggestionsBinder

class TermEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private val binding =
        ChipGroupBinding.inflate(LayoutInflater.from(context), this)

    val popularRecipeSearchTitle: TextView by lazy {
        binding.title
    }

    val chipItemContainer: ChipGroup by lazy {
        binding.chipGroup
    }

    val recentlyUsedSearchTermTitle: TextView by lazy {
        binding.text1
    }

    val recentlyUsedSearchItemContainer: LinearLayout by lazy {
        binding.sectionOne
    }

    val recentlySeenRecipesTitle: TextView by lazy {
        binding.text2
    }

    val recentlySeenRecipesItemContainer: LinearLayout by lazy {
        binding.sectionTwo
    }

    /**
     * Built on first bindContent, so the binder is created only once and reuses this view and its
     * resources on later calls.
     */
    private val binder by lazy {
        SearchSuggestionsBinder(
            this,
            resources
        )
    }

    /**
     * Passes every argument to the binder unchanged and in the same order; this view adds no
     * filtering or empty-list handling of its own.
     */
    fun bindContent(
        popularRecipeSearchTerms: List<PopularSearchTerm>,
        recentlyUsedSearchTerms: RecentSearchTerms,
        recentlySeenRecipes: RecentSearchTerm,
        onSearchTermClickAction: (String) -> Unit,
        onRecipeSuggestionClick: (LeanRecipe) -> Unit
    ) {
        binder.bind(
            popularRecipeSearchTerms,
            recentlyUsedSearchTerms,
            recentlySeenRecipes,
            onSearchTermClickAction,
            onRecipeSuggestionClick
        )
    }

    /**
     * Inflated with a null parent, so the chip is not attached anywhere and the caller must add it
     * to a container; the cast fails if the layout root is not a Chip.
     */
    fun createChip(value: String): Chip {
        return (View.inflate(context, StyleR.layout.component_chip_item, null) as Chip).apply {
            text = value
        }
    }

    /**
     * Same pattern as createChip: detached item, and a ClassCastException if the layout root is
     * not a TextView.
     */
    fun createTextView(value: String): TextView {
        return (View.inflate(context, R.layout.search_term_item, null) as TextView).apply {
            text = value
        }
    }
}
