/*
 * View holder that copies headline list data onto the wrapped view, routing clicks through
 * setDebouncedClick.
 */
package de.mineto.app.style.view.listitem.text.headline

import app.click.debounce.setDebouncedClick
import de.mineto.app.style.view.listitem.common.view.ListItemViewHolder
import de.mineto.app.style.view.listitem.text.headline.model.HeadlineTextListItemData

/**
 * A view holder which wraps the headline text list item.
 */
class ListItemHeadlineTextViewHolder(private val listItemView: ListItemHeadlineTextView) :
    ListItemViewHolder(listItemView) {

    /**
     * Applies the title, both divider flags and the optional click callback in turn; apply makes
     * the view the return value.
     */
    fun bind(data: HeadlineTextListItemData) = listItemView.apply {
        setTitle(title = data.title)
        setTopDividerVisibility(isVisible = data.isTopDividerVisible)
        setBottomDividerVisibility(isVisible = data.isBottomDividerVisible)
        setDebouncedClick(onClick = data.onClick)
    }
}
