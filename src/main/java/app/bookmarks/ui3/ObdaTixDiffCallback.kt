/*
 * Tells DiffUtil how to match and compare bookmark list rows when the adapter receives a new list.
 */
package app.bookmarks.ui3

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.viewdata2.RecipeListItem

internal object ObdaTixDiffCallback :
    DiffUtil.ItemCallback<RecipeListItem>() {

    /**
     * Recipe rows match when their recipe ids are equal. A header matches any other header, and a
     * header never matches a recipe.
     */
    override fun areItemsTheSame(oldItem: RecipeListItem, newItem: RecipeListItem) =
        if (oldItem is RecipeListItem.RecipeViewData && newItem is RecipeListItem.RecipeViewData) {
            oldItem.recipeData.id == newItem.recipeData.id
        } else {
            oldItem is RecipeListItem.HeaderViewData &&
                    newItem is RecipeListItem.HeaderViewData
        }

    /**
     * Contents are compared with equals, so any change to a field counts as a change.
     */
    override fun areContentsTheSame(oldItem: RecipeListItem, newItem: RecipeListItem) =
        oldItem == newItem

    /**
     * The payload holds only the new bookmark flag for recipe rows; a header row gets an empty
     * Bundle.
     */
    override fun getChangePayload(oldItem: RecipeListItem, newItem: RecipeListItem): Bundle {
        return Bundle().apply {
            if (newItem is RecipeListItem.RecipeViewData) {
                putBoolean(
                    "IS_BOOKMARK",
                    newItem.isBookmarked
                )
            }
        }
    }
}
