/*
 * Wraps a ListItemActionView and copies one ActionListItemData onto it: the title, subtitle, both
 * divider flags and a debounced click handler. It then returns that same view so the caller can
 * change it further.
 */
package de.mineto.app.style.view.listitem.action

import de.mineto.app.style.view.listitem.action.model.ActionListItemData
import de.mineto.app.style.view.listitem.common.view.ListItemViewHolder
import app.click.debounce.setDebouncedClick

public class ListItemActionViewHolder(
  private val actionListItem: ListItemActionView,
) : ListItemViewHolder(actionListItem) {

  public fun bind(data: ActionListItemData): ListItemActionView {
    actionListItem.title = data.title
    actionListItem.subtitle = data.subtitle
    actionListItem.setTopDividerVisibility(data.isTopDividerVisible)
    actionListItem.setBottomDividerVisibility(data.isBottomDividerVisible)
    actionListItem.setDebouncedClick(data.onClick)

    return actionListItem
  }
}
