package Ot

import ui.bookmark.BookmarkHeaderView

/**
 * Holds the bookmark header tile that FenneLixAdapter creates for view type 5.
 */
class HeaderTileViewHolder(tile: BookmarkHeaderView) : BaseViewHolder(tile)
