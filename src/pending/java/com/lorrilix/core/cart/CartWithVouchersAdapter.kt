/*
 * Shows vouchers and cart products in one list by extending the cart adapter with extra row types.
 * Rows run in this order: promotions header at 0, add-voucher cell at 1, one row per voucher, the
 * cart header, then products as view type 0. getItemViewType, getItemCount, getPromotionItem and
 * getCartItem must all agree on this offset arithmetic. onCreateViewHolder inflates one binding
 * per type, and onBindViewHolder fills it and routes every tap to the CartWithVouchersListener
 * given at construction.
 */
package com.lorrilix.core.cart

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.cart.evaluation.EvaluatedCartItem
import com.lorrilix.core.product.ProductDetailsPresentationContext
import com.lorrilix.core.style.StylesheetProvider
import com.lorrilix.core.support.extensions.loadImage
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.views.quantity.QuantityButton
import com.lorrilix.core.voucher.Voucher
import databinding.ScLayoutAddVoucherItemBinding
import databinding.ScLayoutCartItemBinding
import databinding.ScLayoutCartVoucherItemBinding
import databinding.ScLayoutListSectionHeaderBinding
import resources.R

open class CartWithVouchersAdapter(
    private val cartListener: CartWithVouchersListener,
    isProductPriceBold: Boolean
) : CartAdapter(cartListener, isProductPriceBold) {

    companion object {
        /**
         * View type ids for the added rows; they differ from 0, which getItemViewType returns for
         * cart products.
         */
        const val SECTION_HEADER_TYPE = 10
        const val ADD_VOUCHER_TYPE = 11
        const val VOUCHER_ITEM_TYPE = 12
        /**
         * Fixed stable id for the single add-voucher cell, returned by getItemId.
         */
        const val ADD_VOUCHER_CELL_ID = 12345L
    }

    var voucherItems: List<Voucher> = emptyList()
        set(value) {
            field = value
            // A voucher change shifts every position below the voucher rows, including the cart
            // header and all products, so the whole list is refreshed.
            notifyDataSetChanged()
        }

    /**
     * Vouchers start at position 2, after the promotions header and the add-voucher cell; with
     * three vouchers, positions 2 to 4 map to indices 0 to 2.
     */
    private fun getPromotionItem(position: Int) = voucherItems[position - 2]
    /**
     * Only called for header positions: position 0 is the promotions header, and any other header
     * is the cart one.
     */
    private fun getSectionTitleRes(position: Int) =
        if (position == 0) {
            R.string.promotions
        } else {
            R.string.cart
        }

    /**
     * Products start after both headers, the add-voucher cell and all vouchers; with 2 vouchers,
     * position 5 maps to index 0.
     */
    override fun getCartItem(position: Int): EvaluatedCartItem =
        evaluatedCartItems[position - (voucherItems.size + 2 + 1)]

    /**
     * Counts two headers, the add-voucher cell, the vouchers and the products; 2 vouchers and 3
     * products give 8 rows, and an empty cart with no vouchers still gives 3.
     */
    override fun getItemCount() = 2 + voucherItems.size + evaluatedCartItems.size + 1

    /**
     * Ids come from content, not position: headers use their string resource id, and vouchers and
     * products use the hash of their id, so rows keep identity when items shift.
     */
    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            SECTION_HEADER_TYPE -> getSectionTitleRes(position).toLong()
            ADD_VOUCHER_TYPE -> ADD_VOUCHER_CELL_ID
            VOUCHER_ITEM_TYPE -> getPromotionItem(position).id.hashCode().toLong()
            0 -> getCartItem(position).item.productId.hashCode().toLong()
            else -> errorItemId
        }
    }

    // Layout: promotions header, add-voucher cell, vouchers, cart header, then cart products (view type 0)
    override fun getItemViewType(position: Int) = when {
        position == 0 -> SECTION_HEADER_TYPE
        position == 1 -> ADD_VOUCHER_TYPE
        // With no vouchers this range is empty, so position 2 falls through to the cart header.
        position <= voucherItems.size + 1 -> VOUCHER_ITEM_TYPE
        position == voucherItems.size + 2 -> SECTION_HEADER_TYPE
        else -> 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // Picks the title by the same position rule as getSectionTitleRes.
            holder.itemViewType == SECTION_HEADER_TYPE -> (holder as SectionHolder).bindTo(
                if (position == 0) {
                    R.string.promotions
                } else {
                    R.string.cart
                }
            )
            holder.itemViewType == ADD_VOUCHER_TYPE -> (holder as AddVoucherHolder).bindTo(
                cartListener
            )
            holder.itemViewType == VOUCHER_ITEM_TYPE -> (holder as VoucherHolder).bindTo(
                getPromotionItem(position),
                cartListener
            )
            holder.itemViewType == 0 -> (holder as CartHolder).bindTo(
                getCartItem(position),
                cartListener, isProductPriceBold
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Computed on every holder creation, whatever the type, but handed only to cart rows.
        val allowProductDetailsPresentation =
            IntentProvider.productIntentFactory.allowProductDetailsPresentation(ProductDetailsPresentationContext.CART)

        return when (viewType) {
            SECTION_HEADER_TYPE -> {
                SectionHolder(
                    ScLayoutListSectionHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            ADD_VOUCHER_TYPE -> {
                AddVoucherHolder(
                    ScLayoutAddVoucherItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            VOUCHER_ITEM_TYPE -> {
                VoucherHolder(
                    ScLayoutCartVoucherItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any type not matched above, including 0, gets a cart product row.
                CartHolder(
                    ScLayoutCartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    allowProductDetailsPresentation = allowProductDetailsPresentation
                )
            }
        }
    }

    class SectionHolder(private val itemBinding: ScLayoutListSectionHeaderBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindTo(@StringRes title: Int) {
            itemBinding.titleTxt.setText(title)
        }
    }

    class AddVoucherHolder(private val itemBinding: ScLayoutAddVoucherItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindTo(listener: CartWithVouchersListener) {
            // Rebinding replaces the click listener, so a recycled cell calls only the current
            // listener.
            itemBinding.addVoucherBtn.setOnClickListener {
                listener.onShowVouchers()
            }
        }
    }

    class VoucherHolder(private val itemBinding: ScLayoutCartVoucherItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindTo(item: Voucher, listener: CartWithVouchersListener) {

            itemBinding.apply {
                // Exactly one of the thumbnail and the icon text shows; invisible rather than gone
                // keeps both slots laid out.
                lcviThumbnailImg.isInvisible = item.thumbnail.isNullOrBlank()
                lcviIconTxt.isInvisible = !item.thumbnail.isNullOrBlank()
                lcviSubtitleTxt.isVisible = item.subtitle != null

                item.thumbnail?.let {
                    val thumbnailUri = Uri.parse(it)
                    lcviThumbnailImg.loadImage(thumbnailUri)
                }

                lcviTitleTxt.text = item.name
                lcviSubtitleTxt.text = item.subtitle

                // The remove button is restyled on every bind from the current stylesheet.
                val removeItemStyle = StylesheetProvider.stylesheet.removeVoucherFromCartButtonStyle
                lcviRemoveBtn.apply {
                    elevation = removeItemStyle.elevation
                    imageTintList = ColorStateList.valueOf(removeItemStyle.foregroundColor)

                    val drawable = background as? GradientDrawable
                    // mutate gives this button its own drawable state, so the colour, radius and
                    // stroke set next do not leak to other views sharing the same background.
                    drawable?.mutate()
                    drawable?.setColor(removeItemStyle.backgroundColor)
                    drawable?.cornerRadius = removeItemStyle.cornerRadius
                    // A missing border width or colour falls back to zero width and transparent.
                    drawable?.setStroke(
                        removeItemStyle.borderWidth ?: 0, removeItemStyle.borderColor ?: ContextCompat.getColor(
                            itemBinding.root.context,
                            android.R.color.transparent
                        )
                    )

                    // Only a quantity-button style carries a custom icon; when it has none, the
                    // layout's image stays.
                    if (removeItemStyle is QuantityButton.QuantityButtonStyle) {
                        removeItemStyle.removeLastPieceImageResource?.let {
                            setImageResource(it)
                        }
                    }
                }

                lcviRemoveBtn.setOnClickListener {
                    // The tap is tracked before the listener removes the voucher by its id.
                    Track.action(TrackingEvent.Action.TapRemoveVoucher(item))
                    listener.onRemoveVoucher(item.id)
                }

                if (item.details != null) {
                    root.setOnClickListener {
                        listener.onShowVoucherDetails(item)
                    }
                } else {
                    // a recycled holder must not keep the listener of a previous voucher
                    root.setOnClickListener(null)
                }
            }
        }
    }
}
