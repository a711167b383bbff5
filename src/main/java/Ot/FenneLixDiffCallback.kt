/*
 * Tells DiffUtil how FenneLixAdapter's elements correspond between an old list and a new one.
 * itemsMatch decides identity, contentsMatch decides whether a matched row changed, and
 * createChangePayload describes that change.
 */
package Ot

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.viewdata.FenneLixElement as FenneLixItemViewData

object FenneLixDiffCallback : DiffUtil.ItemCallback<FenneLixItemViewData>() {

    override fun areItemsTheSame(
        oldItem: FenneLixItemViewData,
        newItem: FenneLixItemViewData
    ): Boolean = itemsMatch(oldItem, newItem)

    override fun areContentsTheSame(
        oldItem: FenneLixItemViewData,
        newItem: FenneLixItemViewData
    ): Boolean = contentsMatch(oldItem, newItem)

    /**
     * Recipes match by recipe id, so a recipe that changes position counts as a move. The
     * categories and bookmarks rows match any element of their own type, so new contents update
     * that row in place. All other types fall back to comparing hashCode.
     */
    fun itemsMatch(oldItem: FenneLixItemViewData, newItem: FenneLixItemViewData): Boolean {
        return if (oldItem is FenneLixItemViewData.RecipeViewData && newItem is FenneLixItemViewData.RecipeViewData) {
            oldItem.recipe.id == newItem.recipe.id
        } else if (oldItem is FenneLixItemViewData.CategoriesViewData && newItem is FenneLixItemViewData.CategoriesViewData) {
            true
        } else if (oldItem is FenneLixItemViewData.BookmarksViewData && newItem is FenneLixItemViewData.BookmarksViewData) {
            true
        } else {
            oldItem.hashCode() == newItem.hashCode()
        }
    }

    fun contentsMatch(
        oldItem: FenneLixItemViewData,
        newItem: FenneLixItemViewData
    ) = oldItem == newItem

    override fun getChangePayload(oldItem: FenneLixItemViewData, newItem: FenneLixItemViewData): Bundle {
        return createChangePayload(oldItem, newItem)
    }

    /**
     * DiffUtil asks for a payload only for matched items whose contents differ. Recipe rows carry
     * their new bookmark state under IS_BOOKMARK, and other types get an empty Bundle.
     */
    fun createChangePayload(oldItem: FenneLixItemViewData, newItem: FenneLixItemViewData): Bundle {
        val diff = Bundle()
        if (newItem is FenneLixItemViewData.RecipeViewData) {
            diff.putBoolean("IS_BOOKMARK", newItem.isBookmarked)
        }
        return diff
    }
}
