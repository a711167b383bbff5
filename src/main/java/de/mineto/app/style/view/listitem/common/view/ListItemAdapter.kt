/*
 * Maps each ListItemData subtype to an integer view type, builds a matching view holder around a
 * new view, and binds each item by casting it to the data class that holder expects. RecyclerView
 * first asks getItemViewType for a position, then calls onCreateViewHolder with that type when it
 * has no reusable holder, and then calls onBindViewHolder. The three when blocks must stay in
 * step. A new data type needs a constant, a creation branch and a bind branch, otherwise an
 * IllegalArgumentException is thrown. ListAdapter compares submitted lists using DiffCallback.
 */
package de.mineto.app.style.view.listitem.common.view

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import de.mineto.app.style.view.listitem.action.ListItemActionView
import de.mineto.app.style.view.listitem.action.ListItemActionViewHolder
import de.mineto.app.style.view.listitem.action.model.ActionListItemData
import de.mineto.app.style.view.listitem.common.model.ListItemData
import de.mineto.app.style.view.listitem.image.ListItemImageView
import de.mineto.app.style.view.listitem.image.ListItemImageViewHolder
import de.mineto.app.style.view.listitem.image.model.ImageListItemData
import de.mineto.app.style.view.listitem.info.ListItemInfoView
import de.mineto.app.style.view.listitem.info.ListItemInfoViewHolder
import de.mineto.app.style.view.listitem.info.model.InfoListItemData
import de.mineto.app.style.view.listitem.text.headline.ListItemHeadlineTextView
import de.mineto.app.style.view.listitem.text.headline.ListItemHeadlineTextViewHolder
import de.mineto.app.style.view.listitem.text.headline.model.HeadlineTextListItemData
import de.mineto.app.style.view.listitem.text.regular.ListItemTextView
import de.mineto.app.style.view.listitem.text.regular.ListItemTextViewHolder
import de.mineto.app.style.view.listitem.text.regular.model.TextListItemData

/**
 * Adapter for binding data to required list item view holder
 */
class ListItemAdapter : ListAdapter<ListItemData, ListItemViewHolder>(DiffCallback) {

    /**
     * The holder reaching this method was created for the view type of this same item, so the cast
     * matches. For example, a TextListItemData gets type 0, which produces a
     * ListItemTextViewHolder, so casting to TextListItemData succeeds. If the mappings in the
     * other two methods drift apart, this cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        when (holder) {
            is ListItemTextViewHolder -> holder.bind(getItem(position) as TextListItemData)
            is ListItemHeadlineTextViewHolder -> holder.bind(getItem(position) as HeadlineTextListItemData)
            is ListItemActionViewHolder -> holder.bind(getItem(position) as ActionListItemData)
            is ListItemImageViewHolder -> holder.bind(getItem(position) as ImageListItemData)
            is ListItemInfoViewHolder -> holder.bind(getItem(position) as InfoListItemData)
            else -> throw IllegalArgumentException("ViewHolder cannot be bound:\n$holder")
        }
    }

    /**
     * viewType is always one of the constants that getItemViewType returns. Each view is built
     * only from the parent's context, with no attribute set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder = when (viewType) {
        TYPE_TEXT_LIST_ITEM ->
            ListItemTextViewHolder(ListItemTextView(parent.context))
        TYPE_HEADLINE_TEXT_LIST_ITEM ->
            ListItemHeadlineTextViewHolder(ListItemHeadlineTextView(parent.context))
        TYPE_ACTION_LIST_ITEM ->
            ListItemActionViewHolder(ListItemActionView(parent.context))
        TYPE_IMAGE_LIST_ITEM ->
            ListItemImageViewHolder(ListItemImageView(parent.context))
        TYPE_INFO_LIST_ITEM ->
            ListItemInfoViewHolder(ListItemInfoView(parent.context))
        else -> throw IllegalArgumentException(
            "ViewType $viewType cannot be build into a ViewHolder, please implement it for the new View"
        )
    }

    /**
     * The smart-cast checks are made against the concrete data classes. Any other ListItemData
     * subclass falls through to the exception.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is TextListItemData -> TYPE_TEXT_LIST_ITEM
        is HeadlineTextListItemData -> TYPE_HEADLINE_TEXT_LIST_ITEM
        is ActionListItemData -> TYPE_ACTION_LIST_ITEM
        is ImageListItemData -> TYPE_IMAGE_LIST_ITEM
        is InfoListItemData -> TYPE_INFO_LIST_ITEM
        else -> throw IllegalArgumentException(
            "ViewType for item is not being handled in the adapter. Please update if new types were added:\n$item"
        )
    }

    /**
     * These values only need to be distinct. They go out from getItemViewType and come back into
     * onCreateViewHolder, so changing one value shifts both ends together.
     */
    private companion object {
        const val TYPE_TEXT_LIST_ITEM = 0
        const val TYPE_HEADLINE_TEXT_LIST_ITEM = 1
        const val TYPE_ACTION_LIST_ITEM = 2
        const val TYPE_IMAGE_LIST_ITEM = 3
        const val TYPE_INFO_LIST_ITEM = 4
    }
}
