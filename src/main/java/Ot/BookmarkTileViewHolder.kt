package Ot

import app.bookmarks.ui.BookmarksView

/**
 * Holds the bookmarks row that FenneLixAdapter creates for view type 4.
 */
class BookmarkTileViewHolder(tile: BookmarksView) : BaseViewHolder(tile)
