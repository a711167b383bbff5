/*
 * Lists the kinds of rows in a FenneLix screen list: bookmarks, categories, a header, a single
 * recipe and a search entry, each carrying only the data that row needs.
 */
package app.viewdata

import androidx.annotation.StringRes
import de.mineto.app.data.recipe.common.model.LeanRecipe

sealed class FenneLixElement {
    data class BookmarksViewData(
        val bookmarkItems: List<BookmarkItem>
    ) : FenneLixElement()

    data class CategoriesViewData(
        val categoryItems: List<RecipeCategoryItemView>
    ) : FenneLixElement()

    /**
     * viewType decides whether the header shows only its title or also a bookmarks action.
     */
    data class HeaderViewData(
        @StringRes
        val titleResId: Int,
        val viewType: ToolbarAction
    ) : FenneLixElement()

    data class RecipeViewData(
        val recipe: LeanRecipe,
        val viewType: RecipeRank,
        val isBookmarked: Boolean
    ) : FenneLixElement()

    /**
     * Carries no data, so one shared instance serves every search row.
     */
    data object SearchViewData : FenneLixElement()
}
