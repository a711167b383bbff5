/*
 * Tells DiffUtil how a ProductTag list changed. A placeholder matches only another placeholder,
 * and any two other tags count as the same item, so == then decides whether the row rebinds.
 */
package app.product.list

import androidx.recyclerview.widget.DiffUtil
import app.filters.ProductTag

/**
 * Implementation for [DiffUtil.ItemCallback].
 */
internal class ProductDiffCallback : DiffUtil.ItemCallback<ProductTag>() {
    /**
     * Example: old Sale and new Organic count as the same item, and their contents differ, so the
     * row is rebound in place.
     */
    override fun areItemsTheSame(
        oldItem: ProductTag,
        newItem: ProductTag,
    ): Boolean = when (oldItem) {
        is ProductTag.Placeholder -> newItem is ProductTag.Placeholder
        else -> newItem !is ProductTag.Placeholder
    }

    override fun areContentsTheSame(
        oldItem: ProductTag,
        newItem: ProductTag,
    ): Boolean = oldItem == newItem
}
