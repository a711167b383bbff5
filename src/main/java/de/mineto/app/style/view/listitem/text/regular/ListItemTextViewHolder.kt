/*
 * Binds one TextListItemData to a ListItemTextView, writing every field into the row on each call.
 */
package de.mineto.app.style.view.listitem.text.regular

import app.click.debounce.setDebouncedClick
import de.mineto.app.style.view.listitem.common.view.ListItemViewHolder
import de.mineto.app.style.view.listitem.text.regular.model.TextListItemData

class ListItemTextViewHolder(
    private val actionListItem: ListItemTextView
) : ListItemViewHolder(actionListItem) {

    /**
     * Returns the view it was built with. A null title or subtitle keeps the row's earlier text.
     */
    fun bind(data: TextListItemData): ListItemTextView {
        actionListItem.run {
            setTitle(data.title)
            setSubtitle(data.subtitle)
            setTopDividerVisibility(data.isTopDividerVisible)
            setBottomDividerVisibility(data.isBottomDividerVisible)
            setDebouncedClick(data.onClick)
            return actionListItem
        }
    }
}
