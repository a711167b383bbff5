/*
 * Adapts a BookmarkedRecipeView as a RecyclerView holder and forwards binding to it.
 */
package app.bookmarks.ui3

import app.viewdata2.RecipeListItem
import de.mineto.app.data.recipe.common.model.LeanRecipe

internal class RecipeViewHolder(private val view: BookmarkedRecipeView) :
    RecipeBookmarksViewHolder(view) {
    fun bind(
        item: RecipeListItem,
        onToDetails: (LeanRecipe) -> Unit,
        onToggleBookmark: (LeanRecipe) -> Unit
    ) {
        // The cast throws ClassCastException if a header item is passed. The adapter only sends
        // recipe items here.
        view.bind(
            item as RecipeListItem.RecipeViewData,
            onToDetails,
            onToggleBookmark
        )
    }
}
