/*
 * Drives a grid of section headers and recipe cards from a list of RecipeListItem, diffed by
 * ObdaTixDiffCallback. getItemViewType maps each item to a view type, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder dispatches on the holder's class. Both callbacks must
 * be assigned before the first recipe row binds, because they are lateinit. The grid's
 * LayoutManager should use createSpanSizeLookup so that headers fill a whole row.
 */
package app.bookmarks.ui3

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.viewdata2.RecipeListItem
import de.mineto.app.data.recipe.common.model.LeanRecipe

class RecipeBookmarksAdapter :
    ListAdapter<RecipeListItem, RecipeBookmarksViewHolder>(ObdaTixDiffCallback) {
    private companion object {
        const val HEADER_VIEW_TYPE = 0
        const val RECIPE_VIEW_TYPE = 1
    }

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException,
     * which happens on the first recipe bind.
     */
    lateinit var onToDetails: (LeanRecipe) -> Unit
    lateinit var onToggleBookmark: (LeanRecipe) -> Unit

    /**
     * Header rows span the full width and recipes take one cell. For example, with spanCount 2 a
     * header spans 2 and the recipes beneath it sit two per row.
     */
    fun createSpanSizeLookup(spanCount: Int) = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (getItemViewType(position) == HEADER_VIEW_TYPE) {
                spanCount
            } else {
                1
            }
    }

    /**
     * The branch is chosen by the holder's class. The cast to RecipeViewData holds because a
     * RecipeViewHolder is only created for the recipe view type.
     */
    override fun onBindViewHolder(holder: RecipeBookmarksViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SectionHeaderViewHolder -> holder.bind(item)
            is RecipeViewHolder -> {
                holder.bind(item as RecipeListItem.RecipeViewData, onToDetails, onToggleBookmark)
            }

            else -> {
                throw IllegalArgumentException("ViewHolder $holder is not handled in Adapter. Please update the handling accordingly")
            }

        }
    }

    /**
     * The view types come from getItemViewType, so any new item type needs a constant here and a
     * branch in both methods.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeBookmarksViewHolder =
        when (viewType) {
            HEADER_VIEW_TYPE -> {
                SectionHeaderViewHolder.create(parent)
            }

            RECIPE_VIEW_TYPE -> {
                val view = BookmarkedRecipeView(parent.context)
                RecipeViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException("ViewType $viewType is not being handled in the adapter. Please update the adapter if new types were added.")
            }
        }

    /**
     * Throws for any RecipeListItem subtype other than header or recipe.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is RecipeListItem.HeaderViewData -> HEADER_VIEW_TYPE
            is RecipeListItem.RecipeViewData -> RECIPE_VIEW_TYPE
            else -> throw IllegalArgumentException("Position $position has a type which is not recognized. Please update the adapter if new types were added.")
        }
}
