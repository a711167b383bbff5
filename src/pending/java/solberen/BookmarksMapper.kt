package solberen

import de.mineto.app.data.recipe.common.model.LeanRecipe
import app.resources2.RecipeStrings
import app.viewdata.BookmarkItem
import app.viewdata.FenneLixElement
import app.viewdata.ToolbarAction

internal class BookmarksMapper {

    /**
     * All bookmarks go into a single BookmarksViewData element, in input order.
     */
    private fun toRecipeItems(bookmarks: List<LeanRecipe>): FenneLixElement.BookmarksViewData {
        val bookmarkItems = bookmarks.map { bookmark ->
            BookmarkItem(
                recipe = bookmark
            )
        }
        return FenneLixElement.BookmarksViewData(items = bookmarkItems)
    }

    /**
     * Returns an empty list when there are no bookmarks, so the header is dropped too. Otherwise
     * the result is a header followed by one element.
     */
    fun map(recipes: List<LeanRecipe>): List<FenneLixElement> {
        if (recipes.isEmpty()) {
            return emptyList()
        }

        val items = mutableListOf<FenneLixElement>()

        items.add(
            FenneLixElement.HeaderViewData(
                headResource = RecipeStrings.BOOKMARKS_HEADER_TITLE,
                trailingElement = ToolbarAction.TitleWithBookmarks(
                    titleResource = RecipeStrings.BOOKMARKS_TITLE
                )
            )
        )
        items.add(toRecipeItems(recipes))
        return items
    }
}
