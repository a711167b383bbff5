package de.mineto.app.style.view.listitem.action.model

import de.mineto.app.style.view.listitem.common.model.ListItemData

/**
 * Contains data to be displayed in an action list item.
 *
 * @param title the title text, can be null if no title is needed
 * @param subtitle the subtitle text, can be null if no subtitle is needed
 * @param isTopDividerVisible determines if a divider is displayed above the list item
 * @param isBottomDividerVisible determines if a divider is displayed beneath the list item
 * @param onClick the click callback for the list item
 */
data class ActionListItemData(
    val title: String? = null,
    val subtitle: String? = null,
    val isTopDividerVisible: Boolean = false,
    val isBottomDividerVisible: Boolean = false,
    val onClick: (() -> Unit)? = null
) : ListItemData()
