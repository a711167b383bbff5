/*
 * Backs a single-choice list of products. Each row shows a thumbnail, name, unit and formatted
 * price, plus an age badge when the product is restricted. The selected row also gets a checkmark
 * and a highlighted background. Assigning products rebinds every row. A tap on a row moves
 * selectedPosition and rebinds only the old and new rows. selectedProduct indexes products
 * directly, so it needs a non-empty list with selectedPosition in range.
 */
package com.mineto.digital.msco.core.scanning

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutProductChooserItemBinding
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.ContextProvider

internal class ProductChooserAdapter : RecyclerView.Adapter<ProductChooserAdapter.ProductViewHolder>() {

    /**
     * Swapping the list calls notifyDataSetChanged, so every visible row is rebound against the
     * new list.
     */
    var products: List<ProductDetail> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Index into products of the checked row. It starts at 0 and is changed only by row taps, not
     * by assigning a new list.
     */
    var selectedPosition: Int = 0

    val selectedProduct
        get() = products[selectedPosition]

    /**
     * Derives the id from the hash of productId, so two products whose ids hash alike get the same
     * item id.
     */
    override fun getItemId(position: Int): Long {
        return products[position].productId.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            MscoLayoutProductChooserItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bindTo(products[position], position == selectedPosition)
    }

    internal inner class ProductViewHolder(val itemBinding: MscoLayoutProductChooserItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            // The checkmark drawable is set once per holder; bindTo only toggles its visibility.
            itemBinding.checkImageView.setMscoImage(MscoImage.CHECKMARK_DARK)
        }

        fun bindTo(product: ProductDetail, isSelected: Boolean) {
            CommonImageLoader.loadProductImage(itemBinding.productImageView, product.mainImage?.thumbnail)
            itemBinding.titleTextView.text = product.productName

            // Re-set on each bind. It reads adapterPosition at tap time, so it uses the row's
            // current position. Example: row 0 selected, tap row 2 gives selectedPosition 2, then
            // rows 0 and 2 rebind, moving the check and background.
            itemBinding.root.setOnClickListener {
                if (selectedPosition == adapterPosition)
                    return@setOnClickListener

                // The old index is kept before it is overwritten so the previously checked row can
                // be redrawn unchecked.
                val oldSelectedPostion = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(oldSelectedPostion)
                notifyItemChanged(selectedPosition)
            }

            // INVISIBLE keeps the checkmark's space, so rows do not shift when selection moves.
            itemBinding.checkImageView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            itemBinding.root.setBackgroundColor(
                ResourcesCompat.getColor(
                    ContextProvider.context.resources,
                    if (isSelected)
                        R.color.sc_product_chooser_selection_background
                    else
                        R.color.sc_neutral_background,
                    null
                )
            )

            // Blank when unit is null or empty.
            itemBinding.unitDescriptionTextView.text = product.unit?.takeIf { it.isNotEmpty() } ?: ""
            // The bullet separator is added only when both unit and price exist, so "500 g"
            // becomes "500 g • " ahead of the price view.
            if (!product.unit.isNullOrEmpty() && product.price != null) {
                itemBinding.unitDescriptionTextView.text =
                    "${itemBinding.unitDescriptionTextView.text} \u2022 "
            }
            // A null price leaves the price view with null text.
            itemBinding.priceTextView.text = product.price?.let { PriceFormatter.formatPricesAndStyle(it.toDouble(), 0.0, true) }

            itemBinding.ageVerificationBadge.setMscoImage(MscoImage.AGE_RESTRICTION_BADGE)
            // GONE frees the badge's space for unrestricted products.
            itemBinding.ageVerificationBadge.visibility = if (product.ageRestricted) View.VISIBLE else View.GONE
        }
    }
}
