package imagelist

import androidx.recyclerview.widget.DiffUtil

/** Image URLs are the items: the same URL is the same item with the same content. */
internal class ImageDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
