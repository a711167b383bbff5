/*
 * Compares two recipe view-data lists for DiffUtil. Items are the same when their recipeData is
 * equal, and their contents match when the bookmark flags agree, so only a bookmark change counts
 * as a content change. A changed item gets a Bundle payload holding its new bookmark flag under
 * "IS_BOOKMARK".
 */
package app.recipe.tiles

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.recipe.search2.RecipeSearchItemViewData

class RecipeDiffCallback(
    private val oldItems: List<RecipeSearchItemViewData>,
    private val newItems: List<RecipeSearchItemViewData>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].recipeData ==
                newItems[newItemPosition].recipeData
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].isBookmarked == newItems[newItemPosition].isBookmarked

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Bundle? {
        val bundle = Bundle()
        bundle.putBoolean("IS_BOOKMARK", newItems[newItemPosition].isBookmarked)
        return bundle
    }

    companion object {
        /**
         * Used by the tile adapter's paginator as the prefetch distance from the end of the loaded
         * list.
         */
        const val SIZE_LIMIT = 8
    }
}
