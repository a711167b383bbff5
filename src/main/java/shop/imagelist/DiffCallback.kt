package shop.imagelist

import androidx.recyclerview.widget.DiffUtil

/** Image URLs: the URL is both the item's identity and its content. */
class DiffCallback : DiffUtil.ItemCallback<String?>() {

    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
