package de.mineto.app.style.view.listitem.common.view

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import de.mineto.app.style.view.listitem.common.model.ListItemData

/**
 * List items are data classes without ids, so both checks compare by equality.
 */
object DiffCallback : DiffUtil.ItemCallback<ListItemData>() {

    override fun areItemsTheSame(oldItem: ListItemData, newItem: ListItemData): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ListItemData, newItem: ListItemData): Boolean = oldItem == newItem
}
