/*
 * Holds the search preview row that FenneLixAdapter creates for view type 0.
 */
package Ot

import app.search.view.SearchViewPreviewLayout

class SearchBarViewHolder(tile: SearchViewPreviewLayout) : BaseViewHolder(tile)
