/*
 * Lists the basket's products for the pickup checkout, one TextView row each, showing the item
 * count and name through the checkout_shop_product string. When a new list is submitted,
 * ListAdapter uses DIFF to work out which rows changed.
 */
package checkoutitems

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket4.BasketStateData.AvailableProduct
import checkout.R

/** The pickup checkout's products row: each of the basket's products with its count. */
class CheckoutItemAdapter : ListAdapter<AvailableProduct, CheckoutItemAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shop_checkout_product, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)
        holder.text.text = holder.text.context.getString(R.string.checkout_shop_product, product.itemCount, product.name)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AvailableProduct>() {
            // Rows are the same product when listingId matches. A changed count with the same
            // listingId is rebound in place rather than treated as a new row.
            override fun areItemsTheSame(oldItem: AvailableProduct, newItem: AvailableProduct) = oldItem.listingId == newItem.listingId
            override fun areContentsTheSame(oldItem: AvailableProduct, newItem: AvailableProduct) = oldItem == newItem
        }
    }
}
