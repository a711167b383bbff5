/*
 * Holds a ListItemInfoView and pushes info data into it.
 */
package de.mineto.app.style.view.listitem.info

import de.mineto.app.style.view.listitem.common.view.ListItemViewHolder
import de.mineto.app.style.view.listitem.info.model.InfoListItemData

class ListItemInfoViewHolder(
    private val listItemView: ListItemInfoView
) : ListItemViewHolder(listItemView) {

    // -----------------------------------------------------------------------------------------
    //  Logic
    // -----------------------------------------------------------------------------------------

    fun bind(data: InfoListItemData): ListItemInfoView {
        // Delegates to setData and returns the same held view, so callers get it back already
        // filled with the data.
        listItemView.setData(data)
        return listItemView
    }
}
