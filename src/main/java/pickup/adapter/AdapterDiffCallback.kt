/*
 * Diff rules shared by both adapters: rows are the same item when equals holds, and unchanged when
 * their hash codes match.
 */
package pickup.adapter

import androidx.recyclerview.widget.DiffUtil

object AdapterDiffCallback : DiffUtil.ItemCallback<AdapterData>() {

    /**
     * HeaderData is a plain class, so its hash and equality come from object identity.
     */
    fun hashesEqual(oldItem: AdapterData, newItem: AdapterData): Boolean {
        return oldItem.hashCode() == newItem.hashCode()
    }

    override fun areContentsTheSame(oldItem: AdapterData, newItem: AdapterData): Boolean {
        return hashesEqual(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: AdapterData, newItem: AdapterData): Boolean {
        return itemsEqual(oldItem, newItem)
    }

    fun itemsEqual(oldItem: AdapterData, newItem: AdapterData): Boolean {
        return oldItem == newItem
    }
}
