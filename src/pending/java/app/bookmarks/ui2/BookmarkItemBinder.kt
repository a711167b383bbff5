package app.bookmarks.ui2

import app.viewdata.FenneLixElement
import Ot.BookmarkAdapter

class BookmarkItemBinder(
    private val bookmarksAdapter: BookmarkAdapter
) {
    fun bind(
        item: FenneLixElement.BookmarksViewData,
        onToDetails: (Any?) -> Unit,
        onToggleBookmark: (Any?) -> Unit
    ) {
        // Handlers are assigned before submitList so rows bound from the new list use these
        // callbacks.
        bookmarksAdapter.onToDetails = onToDetails
        bookmarksAdapter.onToggleBookmark = onToggleBookmark
        bookmarksAdapter.submitList(item.bookmarkItems)
    }
}
