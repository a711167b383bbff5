/*
 * Binds one ImageListItemData onto a reused ListItemImageView and hands the same view back.
 */
package de.mineto.app.style.view.listitem.image

import de.mineto.app.style.view.listitem.common.view.ListItemViewHolder
import de.mineto.app.style.view.listitem.image.model.ImageListItemData
import app.click.debounce.setDebouncedClick

class ListItemImageViewHolder(
    private val actionListItem: ListItemImageView
) : ListItemViewHolder(actionListItem) {

    /**
     * Each call writes title, subtitle, subtitle color, chevron, both dividers and the click
     * handler, so these replace the values of an earlier bound item; a null subtitleTextColor
     * resets to colorSecondary.
     */
    fun bind(data: ImageListItemData): ListItemImageView {
        with(actionListItem) {
            setImageDrawable(data.drawable)
            setTitle(data.title)
            setSubtitle(data.subtitle)
            setSubtitleTextColor(data.subtitleTextColor)
            setChevronVisibility(data.isChevronVisible)
            setTopDividerVisibility(data.isTopDividerVisible)
            setBottomDividerVisibility(data.isBottomDividerVisible)
            setDebouncedClick(data.onClick)
        }
        return actionListItem
    }
}
