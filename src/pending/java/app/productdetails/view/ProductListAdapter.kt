/*
 * Shows recommended products, binding each to a ShopProductRecommendationViewHolder together with
 * the click callbacks passed into the adapter. Rows are matched by product id and redrawn only
 * when the basket amount or the favorite relation changes.
 */
package app.productdetails.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import productdetails.view.viewholder.ShopProductRecommendationViewHolder
import shop.catalog.ProductCompound

class ProductListAdapter(private val clickActions: ProductClickActions) :
    ListAdapter<ProductCompound, RecyclerView.ViewHolder>(
        ProductDiffCallback
    ) {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ShopProductRecommendationViewHolder, position)
    }

    private fun bindItem(viewHolder: ShopProductRecommendationViewHolder, position: Int) {
        viewHolder.bind(item = getItem(position), clickActions = clickActions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopProductRecommendationViewHolder =
        ShopProductRecommendationViewHolder.create(parent)

    private object ProductDiffCallback : DiffUtil.ItemCallback<ProductCompound>() {

        override fun areItemsTheSame(oldItem: ProductCompound, newItem: ProductCompound): Boolean =
            hasSameId(oldItem, newItem)

        override fun areContentsTheSame(
            oldItem: ProductCompound,
            newItem: ProductCompound
        ): Boolean = hasSameContent(oldItem, newItem)

        // Identity follows the product id, so a product keeps its row while its other data
        // changes.
        private fun hasSameId(oldItem: ProductCompound, newItem: ProductCompound): Boolean =
            oldItem.product.id == newItem.product.id

        // Only the basket amount and the favorite relation count as content. With the same id, an
        // amount going from 1 to 2 rebinds the row, while a change in any other field, with amount
        // and relation unchanged, does not.
        private fun hasSameContent(
            oldItem: ProductCompound,
            newItem: ProductCompound
        ): Boolean =
            oldItem.run { amountInBasket == newItem.amountInBasket && favoriteListRelation == newItem.favoriteListRelation }
    }

    /**
     * Callbacks handed to every row on bind: the product tap, the bookmark tap, and basket amount
     * changes along with the extra values the row supplies.
     */
    class ProductClickActions(
        val onProductClick: (ProductCompound) -> Unit,
        val onBookmarkClick: (ProductCompound) -> Unit,
        val onProductAmountModified: (
            product: ProductCompound,
            amountAction: Int,
            amountInBasket: Int,
            isPriceCheck: Boolean,
            attributeID: Int
        ) -> Unit
    )
}
