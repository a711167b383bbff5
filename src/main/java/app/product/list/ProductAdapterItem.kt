/*
 * Models each row of the product list as a sealed item with a key, and its companion serves as the
 * DiffUtil callback that ListAdapter uses to match and compare rows.
 */
package app.product.list

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import shop.catalog.ProductCompound

sealed class ProductAdapterItem(val key: String) {
    /**
     * A product row's identity is its product id, so a changed compound for the same id counts as
     * an update, not a new row.
     */
    data class ProductItem(val productCompound: ProductCompound, val isLoading: Boolean = false) : ProductAdapterItem(productCompound.product.id)
    /**
     * This row and the others below use fixed keys, so DiffUtil treats any two rows of the same
     * kind as the same item.
     */
    data class ResultCountItem(val resultCount: Int) : ProductAdapterItem("ResultCount")
    data class FilterAndSortingOverlay(val appliedFilterCount: Int) : ProductAdapterItem("FilterAndSortingOverlay")
    data object ProductProgressItem : ProductAdapterItem("ProductProgress")
    data class ProductNotificationItem(val title: String, val description: String, val imageUrl: String) : ProductAdapterItem("ProductNotificationItem")

    companion object : DiffUtil.ItemCallback<ProductAdapterItem>() {
        override fun areItemsTheSame(oldItem: ProductAdapterItem, newItem: ProductAdapterItem) = oldItem.key == newItem.key
        /**
         * Product rows compare the compound and the loading flag; the other rows fall back to
         * hashCode, which data classes derive from their properties.
         */
        override fun areContentsTheSame(oldItem: ProductAdapterItem, newItem: ProductAdapterItem) = if (oldItem is ProductItem && newItem is ProductItem) {
            oldItem.productCompound == newItem.productCompound && oldItem.isLoading == newItem.isLoading
        } else oldItem.hashCode() == newItem.hashCode()

        /**
         * A non-null payload marks changes as partial, letting RecyclerView rebind the existing
         * holder; the adapter does not override the payload bind, so a full bind still runs.
         */
        override fun getChangePayload(oldItem: ProductAdapterItem, newItem: ProductAdapterItem) = Bundle()
    }

}
