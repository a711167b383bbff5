package Ot

import androidx.recyclerview.widget.DiffUtil
import app.viewdata.BookmarkItem

/**
 * Bookmarks match by recipe id; their contents by equality.
 */
object BookmarkDiffCallback : DiffUtil.ItemCallback<BookmarkItem>() {
    override fun areItemsTheSame(oldItem: BookmarkItem, newItem: BookmarkItem): Boolean =
        oldItem.recipe.id == newItem.recipe.id

    override fun areContentsTheSame(oldItem: BookmarkItem, newItem: BookmarkItem): Boolean = oldItem == newItem
}
