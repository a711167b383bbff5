/*
 * Immutable data for a text row: optional texts, dividers hidden by default and an optional click
 * handler.
 */
package de.mineto.app.style.view.listitem.text.regular.model

import de.mineto.app.style.view.listitem.common.model.ListItemData

data class TextListItemData(
    val title: String? = null,
    val subtitle: String? = null,
    val isTopDividerVisible: Boolean = false,
    val isBottomDividerVisible: Boolean = false,
    val onClick: (() -> Unit)? = null
) : ListItemData()
