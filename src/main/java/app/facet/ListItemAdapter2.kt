/*
 * Lists Int items in two-view rows. onBindViewHolder sets nothing, so each row shows only what the
 * inflated layout holds.
 */
package app.facet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding4.TwoViewItemBinding

class ListItemAdapter2 : ListAdapter<Int, ListItemViewHolder2>(createDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder2 {
        val binding = TwoViewItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ListItemViewHolder2(binding)
    }

    override fun onBindViewHolder(holder: ListItemViewHolder2, position: Int) {}

    companion object {
        /**
         * A new callback object is built on each call; here it is called once, as the constructor
         * argument.
         */
        fun createDiffCallback(): DiffUtil.ItemCallback<Int> =
            object : DiffUtil.ItemCallback<Int>() {
                // Items match when their values are equal; for example, 5 and 5 are the same item,
                // and 5 and 6 are different items.
                override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
                    return oldItem == newItem
                }

                // The hash code of an Int is its own value, so this check agrees with
                // areItemsTheSame, and matched items never count as changed.
                override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
                    //are there any changes relevant to the UI?
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }
    }
}
