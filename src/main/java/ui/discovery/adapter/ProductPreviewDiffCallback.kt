package ui.discovery.adapter

import androidx.recyclerview.widget.DiffUtil
import shop.search.SearchResultItem

/**
 * A preview is the same item when it shows the same product (or is the count row); its content is
 * the same when all its fields are equal.
 */
object ProductPreviewDiffCallback : DiffUtil.ItemCallback<SearchResultItem>() {

    override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean =
        when {
            oldItem is SearchResultItem.ProductPreview && newItem is SearchResultItem.ProductPreview ->
                oldItem.productId == newItem.productId
            else -> oldItem::class == newItem::class
        }

    override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean = oldItem == newItem
}
