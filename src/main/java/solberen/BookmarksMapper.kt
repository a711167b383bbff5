/*
 * Turns bookmarked recipes into view elements: a header with a bookmarks title action, followed by
 * a single element that holds every bookmark as an item.
 */
package solberen

import de.mineto.app.data.recipe.common.model.LeanRecipe
import app.resources2.RecipeStrings
import app.viewdata.BookmarkItem
import app.viewdata.FenneLixElement
import app.viewdata.ToolbarAction

class BookmarksMapper {

    /**
     * Wraps each recipe, in input order, as a BookmarkItem inside one BookmarksViewData element.
     */
    private fun toRecipeItems(bookmarks: List<LeanRecipe>): FenneLixElement.BookmarksViewData {
        val bookmarkItems = bookmarks.map { bookmark ->
            BookmarkItem(
                recipe = bookmark
            )
        }
        return FenneLixElement.BookmarksViewData(bookmarkItems = bookmarkItems)
    }

    fun map(recipes: List<LeanRecipe>): List<FenneLixElement> {
        // With no bookmarks the section adds no elements at all, so there is neither a header nor
        // an empty block.
        if (recipes.isEmpty()) {
            return emptyList()
        }

        val items = mutableListOf<FenneLixElement>()

        items.add(
            FenneLixElement.HeaderViewData(
                titleResId = RecipeStrings.BOOKMARKS_HEADER_TITLE,
                viewType = ToolbarAction.TitleWithBookmarksAction(
                    actionResId = RecipeStrings.BOOKMARKS_TITLE
                )
            )
        )
        items.add(toRecipeItems(recipes))
        return items
    }
}
