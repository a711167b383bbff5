/*
 * Data for a headline text row. Every field has a default, so HeadlineTextListItemData() has a
 * null title, subtitle and callback, and both divider flags false.
 */
package de.mineto.app.style.view.listitem.text.headline.model

import de.mineto.app.style.view.listitem.common.model.ListItemData

data class HeadlineTextListItemData(
    val title: String? = null,
    val subtitle: String? = null,
    val isTopDividerVisible: Boolean = false,
    val isBottomDividerVisible: Boolean = false,
    val onClick: (() -> Unit)? = null
) : ListItemData()
