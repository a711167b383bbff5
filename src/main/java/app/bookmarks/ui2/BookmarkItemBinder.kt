/*
 * Binds one bookmarks item by setting the two click callbacks on the shared adapter and submitting
 * the item's list, replacing whatever an earlier bind set.
 */
package app.bookmarks.ui2

import app.viewdata.FenneLixElement
import Ot.BookmarkAdapter
import de.mineto.app.data.recipe.common.model.LeanRecipe

class BookmarkItemBinder(
    private val bookmarksAdapter: BookmarkAdapter
) {
    fun bind(
        item: FenneLixElement.BookmarksViewData,
        onToDetails: (LeanRecipe) -> Unit,
        onToggleBookmark: (LeanRecipe) -> Unit
    ) {
        bookmarksAdapter.onToDetails = onToDetails
        bookmarksAdapter.onToggleBookmark = onToggleBookmark
        bookmarksAdapter.submitList(item.bookmarkItems)
    }
}
