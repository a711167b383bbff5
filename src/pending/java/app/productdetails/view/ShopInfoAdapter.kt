/*
 * Shows titled shop information entries, each in an ExpandableProductView built in code rather
 * than inflated and wrapped in a ShopInfoViewHolder.
 */
package app.productdetails.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.offers.expandable.ExpandableProductView

class ShopInfoAdapter : ListAdapter<ShopProductInfoData, RecyclerView.ViewHolder>(
    ShopInfoDiffCallback
) {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns a ShopInfoViewHolder.
        bindItem(holder as ShopInfoViewHolder, position)
    }

    private fun bindItem(viewHolder: ShopInfoViewHolder, position: Int) {
        viewHolder.bind(item = getItem(position))
    }

    @Suppress("MagicNumber")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopInfoViewHolder =
        ShopInfoViewHolder(ExpandableProductView(parent.context).apply {
            // A view built in code has no layout params yet; these make each row span the list
            // width and take the height of its content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    private object ShopInfoDiffCallback : DiffUtil.ItemCallback<ShopProductInfoData>() {

        override fun areItemsTheSame(oldItem: ShopProductInfoData, newItem: ShopProductInfoData): Boolean =
            hasSameItem(oldItem, newItem)

        override fun areContentsTheSame(
            oldItem: ShopProductInfoData,
            newItem: ShopProductInfoData
        ): Boolean = hasSameContent(oldItem, newItem)

        // Uses ShopProductInfoData.equals, which compares title and content, so any change counts
        // as a new item.
        private fun hasSameItem(oldItem: ShopProductInfoData, newItem: ShopProductInfoData): Boolean =
            oldItem == newItem

        // hashCode combines the same two fields as equals, so for a pair that hasSameItem
        // accepted, this also returns true.
        private fun hasSameContent(
            oldItem: ShopProductInfoData,
            newItem: ShopProductInfoData
        ): Boolean = oldItem.hashCode() == newItem.hashCode()
    }
}
