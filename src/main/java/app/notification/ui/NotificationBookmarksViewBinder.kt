/*
 * Sets a bookmark header's title from a resource and, only for the title-with-bookmarks action,
 * makes a click on the whole view call the bookmarks callback.
 */
package app.notification.ui

import android.view.View
import app.viewdata.FenneLixElement
import app.viewdata.ToolbarAction
import ui.bookmark.BookmarkHeaderView

class NotificationBookmarksViewBinder {
    fun bind(view: BookmarkHeaderView, item: FenneLixElement.HeaderViewData, toBookmarks: () -> Unit) {
        view.title.setText(item.titleResId)
        if (item.viewType is ToolbarAction.TitleWithBookmarksAction) {
            view.setOnClickListener { _: View ->
                toBookmarks()
            }
        }
    }
}
