/*
 * Binds ProductListItem rows to a RecyclerView grid of a header and product tiles. Layout ids
 * serve as view types, so one id both names what to inflate and picks the holder. Tiles change
 * nothing themselves: clicks and new amounts go out through Callbacks, and the view updates only
 * when a new list is submitted and compared by DiffCallback.
 */
package productlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.discovery.R
import shop.catalog.Product
import shop.catalog.ProductCompound

/**
 * The header (result count) over the whole width, then the product tiles, [columns] to a row.
 * A tile's plus and minus change the amount in the basket by one; plus stops at the product's
 * order limit.
 */
class ProductListAdapter(
    private val callbacks: Callbacks,
    private val columns: Int
) : ListAdapter<ProductListItem, RecyclerView.ViewHolder>(DiffCallback) {

    class Callbacks(
        val onProductClick: (ProductCompound) -> Unit,
        val onFavoriteClick: (ProductCompound) -> Unit,
        val onAmountModified: (productImageView: View, product: Product, newAmount: Int, increased: Boolean) -> Unit
    )

    /**
     * With a GridLayoutManager whose span count equals columns, e.g. columns = 2, the header takes
     * span 2 and each tile 1, so tiles fall two to a row below it.
     */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = if (getItem(position) is ProductListItem.Header) columns else 1
    }

    /**
     * Using the layout id as view type keeps the two types distinct and lets onCreateViewHolder
     * inflate it directly.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ProductListItem.Header -> R.layout.item_product_list_header
        is ProductListItem.ProductItem -> R.layout.item_product_list_tile
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any view type other than the header layout gets a tile holder.
        return if (viewType == R.layout.item_product_list_header) HeaderViewHolder(view) else TileViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType chose the holder from the same item class.
        when (val item = getItem(position)) {
            is ProductListItem.Header -> (holder as HeaderViewHolder).bind(item)
            is ProductListItem.ProductItem -> (holder as TileViewHolder).bind(item.productCompound)
        }
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val count: TextView = view.findViewById<TextView>(R.id.productListCount)!!

        fun bind(header: ProductListItem.Header) {
            // The count comes from the header item's totalCount, not from how many tiles the list
            // holds.
            count.text = count.resources.getString(R.string.product_list_count, header.totalCount)
        }
    }

    /**
     * Inner, so each tile reaches the adapter's callbacks.
     */
    private inner class TileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: View = view.findViewById<View>(R.id.productTileImage)!!
        private val name: TextView = view.findViewById<TextView>(R.id.productTileName)!!
        private val grammage: TextView = view.findViewById<TextView>(R.id.productTileGrammage)!!
        private val price: TextView = view.findViewById<TextView>(R.id.productTilePrice)!!
        private val amount: TextView = view.findViewById<TextView>(R.id.productTileAmount)!!
        private val minus: View = view.findViewById<View>(R.id.productTileMinus)!!
        private val plus: View = view.findViewById<View>(R.id.productTilePlus)!!
        private val favorite: View = view.findViewById<View>(R.id.productTileFavorite)!!

        fun bind(compound: ProductCompound) {
            val product = compound.product
            val inBasket = compound.amountInBasket
            name.text = product.name
            grammage.text = product.grammage
            price.text = product.currentPrice.orEmpty()
            amount.text = inBasket.toString()
            // Minus is off at zero, so a tile never sends a negative amount; with 1 in the basket
            // it sends 0.
            minus.isEnabled = inBasket > 0
            // An orderLimit of zero or less means no limit. With limit 3 and 2 in the basket, plus
            // stays on and sends 3; at 3 it turns off. An unavailable product never enables plus.
            plus.isEnabled = compound.isAvailable && (product.orderLimit <= 0 || inBasket < product.orderLimit)
            itemView.setOnClickListener { callbacks.onProductClick(compound) }
            favorite.setOnClickListener { callbacks.onFavoriteClick(compound) }
            // The new amount comes from this bind's inBasket, so repeated taps before the list is
            // resubmitted send the same value.
            plus.setOnClickListener { callbacks.onAmountModified(image, product, inBasket + 1, true) }
            minus.setOnClickListener { callbacks.onAmountModified(image, product, inBasket - 1, false) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ProductListItem>() {
        /**
         * Two rows match when both are tiles with the same product id, or when both are headers; a
         * header and a tile never match.
         */
        override fun areItemsTheSame(oldItem: ProductListItem, newItem: ProductListItem) = when {
            oldItem is ProductListItem.ProductItem && newItem is ProductListItem.ProductItem ->
                oldItem.productCompound.product.id == newItem.productCompound.product.id
            else -> oldItem is ProductListItem.Header && newItem is ProductListItem.Header
        }

        /**
         * Compares with the items' equals; both row types are data classes, so a tile rebinds
         * whenever its ProductCompound is no longer equal.
         */
        override fun areContentsTheSame(oldItem: ProductListItem, newItem: ProductListItem) = oldItem == newItem
    }
}
