/*
 * Binds a list of products into horizontal carousel cards and reports card taps to the listener
 * given at construction. Assigning uiProducts replaces the whole list and redraws every card. Each
 * holder inflates one card layout and fills its image, title, price and offer styling in bindTo.
 */
package com.lorrilix.core.home.content.product.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.ui_datamodel.UIProduct
import res.R

class ProductCarouselHomeContentAdapter(private val homeContentItemListener: HomeContentItemListener) :
    RecyclerView.Adapter<ProductCarouselHomeContentAdapter.ProductCarouselHolder>() {

    /**
     * Setting the list calls notifyDataSetChanged, so every visible card is rebound rather than
     * only the ones that changed.
     */
    var uiProducts: List<UIProduct> = listOf()
        set(products) {
            field = products
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): UIProduct {
        return uiProducts[position]
    }

    override fun getItemCount(): Int {
        return uiProducts.size
    }

    override fun onBindViewHolder(holder: ProductCarouselHolder, position: Int) {
        holder.bindTo(getItem(position), homeContentItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCarouselHolder {
        return ProductCarouselHolder(parent)
    }

    inner class ProductCarouselHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_home_product_carousel_item, parent, false)) {

        /**
         * Every branch below sets both states (text or empty, background or none, visible or
         * gone), so a recycled card never keeps values from the product it showed before.
         */
        fun bindTo(item: UIProduct, listener: HomeContentItemListener) {
            CommonImageLoader.loadProductImage(itemView.findViewById<AppCompatImageView>(R.id.lhpcIconImg), item.mainImage?.thumbnail)

            itemView.findViewById<AppCompatTextView>(R.id.lhpcTitleTxt).text = item.productName

            val price = item.price
            // A missing price leaves the text empty. A missing basePrice is passed to the
            // formatter as 0.0.
            if (price != null) {
                itemView.findViewById<AppCompatTextView>(R.id.lhpcPriceTxt).text = CurrencyFormatter.formatPricesAndStyle(price, item.basePrice ?: 0.0, false)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.lhpcPriceTxt).text = ""
            }

            val spotexOffer: Boolean = item.offer
            // Resource 0 clears any background that an earlier offer item left on this recycled
            // view.
            itemView.findViewById<LinearLayout>(R.id.lhpcContentLayout).setBackgroundResource(if (spotexOffer) R.drawable.sr_bg_price else 0)
            itemView.findViewById<AppCompatImageView>(R.id.lhpcSpecialOfferBadgeImg).visibility = if (spotexOffer) View.VISIBLE else View.GONE

            // The listener is replaced on each bind, so a recycled card reports its current item
            // and not an earlier one.
            itemView.findViewById<CardView>(R.id.lhpcCardView).setOnClickListener { listener.onItemClick(item) }
        }
    }
}
