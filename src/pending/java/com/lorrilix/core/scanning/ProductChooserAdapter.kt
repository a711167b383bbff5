/*
 * Feeds a list of product details into a RecyclerView and tracks one selected row. Each row is
 * bound with its image, name, unit and formatted price. Tapping a row moves the selection and
 * redraws only the old and new rows. The adapter and its inner view holders share the selection in
 * selectedPosition, and selectedProduct reads the list at that index, so it needs a non-empty
 * list.
 */
package com.lorrilix.core.scanning

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.util.ContextProvider
import databinding.ScLayoutProductChooserItemBinding
import resources.R

internal class ProductChooserAdapter(
) : RecyclerView.Adapter<ProductChooserAdapter.ProductViewHolder>() {

    /**
     * Replacing the list redraws every row, but selectedPosition is not reset.
     */
    var products: List<ProductDetail> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedPosition = 0

    override fun getItemId(position: Int): Long {
        // The id is the productId's hash widened to Long, so different products with equal hashes
        // share an id.
        return products[position].productId.hashCode().toLong()
    }

    override fun getItemCount() = products.size

    val selectedProduct: ProductDetail
        get() = products[selectedPosition]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val itemBinding = ScLayoutProductChooserItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bindTo(products[position], position == selectedPosition)
    }

    inner class ProductViewHolder(private val itemBinding: ScLayoutProductChooserItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * The check mark is tinted once per holder because its colour does not depend on which row
         * is bound later.
         */
        init {
            itemBinding.checkImageView.setColorFilter(
                ResourcesCompat.getColor(
                    ContextProvider.getContext().resources,
                    R.color.product_chooser_check,
                    null
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        fun bindTo(product: UIProduct, isSelected: Boolean) {
            CommonImageLoader.loadProductImage(
                itemBinding.productImageView,
                product.mainImage?.thumbnail
            )

            itemBinding.titleTextView.text = product.productName

            itemBinding.root.setOnClickListener {
                // Tapping the row that is already selected does nothing. Otherwise, moving from
                // row 0 to row 3 re-binds rows 0 and 3, which moves the check mark and background.
                if (selectedPosition == adapterPosition) {
                    return@setOnClickListener
                }
                val previousePosition = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(previousePosition)
                notifyItemChanged(selectedPosition)
            }

            itemBinding.checkImageView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            itemBinding.root.setBackgroundColor(
                ResourcesCompat.getColor(
                    ContextProvider.getContext().resources,
                    if (isSelected) R.color.product_chooser_selected_background else R.color.product_chooser_background,
                    null
                )
            )

            // The unit text is empty when there is no unit. A bullet separator is appended only
            // when both a unit and a price exist, so "500 g" becomes "500 g • ".
            itemBinding.unitDescriptionTextView.text = if (product.unit.isNullOrEmpty()) "" else product.unit
            if (!product.unit.isNullOrEmpty() && product.price != null) {
                itemBinding.unitDescriptionTextView.text = itemBinding.unitDescriptionTextView.text.toString() + " \u2022 "
            }
            // With no price, the price text is set to null. Otherwise the base price falls back to
            // the price itself.
            itemBinding.priceTextView.text = product.price?.let {
                CurrencyFormatter.formatPricesAndStyle(
                    it,
                    product.basePrice ?: it,
                    true
                )
            }
        }
    }
}
