/*
 * Shows shopping list items as single TextView rows. Submitted lists are diffed with ItemDiff, so
 * only changed rows are rebound, and each row's tap hands its item to onItemClick.
 * enableItemTransforms is fixed for the adapter's lifetime, so it styles either every row or none.
 */
package adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.R
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem

/**
 * The items of the shopping list, each a tap to tick it off or put it back. With [enableItemTransforms]
 * the items show as ticked off (struck through, dimmed).
 */
class ShoppingListAdapter(
    private val onItemClick: (ShoppingListItem) -> Unit,
    private val enableItemTransforms: Boolean,
) : ListAdapter<ShoppingListItem, ShoppingListAdapter.ItemViewHolder>(ItemDiff) {

    class ItemViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shopping_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        if (enableItemTransforms) {
            // ORing the flag keeps the view's other paint flags, and the alpha of 0.5f draws the
            // text at half opacity.
            holder.title.paintFlags = holder.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.title.alpha = 0.5f
        }
        holder.title.setOnClickListener { onItemClick(item) }
    }

    /**
     * Rows match by id. An item with the same id but any changed field is rebound in place, not
     * removed and reinserted.
     */
    private object ItemDiff : DiffUtil.ItemCallback<ShoppingListItem>() {
        override fun areItemsTheSame(oldItem: ShoppingListItem, newItem: ShoppingListItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ShoppingListItem, newItem: ShoppingListItem) = oldItem == newItem
    }
}
