/*
 * Lays the cart out as one list: a vouchers header, an add-voucher cell, one cell per redeemed
 * voucher, a products header, the product rows from CartAdapter and, when totalCustomerLoyalty is
 * set, a loyalty footer in the last position. getItemViewType maps each position to one of these
 * kinds, and getItemId, onCreateViewHolder and onBindViewHolder all dispatch on that kind. Product
 * positions are shifted past the vouchers and the three fixed cells before being handed to the
 * base adapter. Setting voucherItems redraws the whole list.
 */
package com.mineto.digital.msco.core.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutAddVoucherItemBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutCartItemBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutCartLoyaltyfooterItemBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutCartVoucherItemBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutListSectionHeaderItemBinding
import com.mineto.digital.msco.core.product.ProductDetailsPresentationContext
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherLayout
import com.mineto.digital.msco.core.voucher.VoucherLayoutFactoryProvider
import com.mineto.digital.msco.core.voucher.VoucherLayoutListener
import com.mineto.digital.msco.core.voucher.VoucherViewType
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImages
import com.mineto.digital.msco.util.util.generateViewIdIfNeeded

open class CartWithVouchersAdapter(
    private val mCartListener: CartWithVouchersListener,
    isProductPriceBold: Boolean,
    private val voucherLayoutListener: VoucherLayoutListener,
) : CartAdapter(mCartListener, isProductPriceBold) {

    /**
     * A full notifyDataSetChanged is used because every position after the voucher cells shifts
     * when the voucher count changes.
     */
    internal var voucherItems: List<Voucher> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Example with 2 vouchers: 0 vouchers header, 1 add-voucher, 2 and 3 vouchers, 4 products
     * header, 5 onward products, last position loyalty footer only when totalCustomerLoyalty is
     * non-null. The voucher range test must stay before the second header test, or voucher
     * positions would be misread.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> SECTION_HEADER_TYPE
            position == 1 -> ADD_VOUCHER_TYPE
            position <= voucherItems.size + 1 -> VOUCHER_ITEM_TYPE
            position == voucherItems.size + 2 -> SECTION_HEADER_TYPE
            // loyalty footer as the last cell
            position == itemCount - 1 && totalCustomerLoyalty != null -> LOYALTY_ITEM_FOOTER_TYPE
            else -> PRODUCT_ITEM_TYPE
        }
    }

    /**
     * An empty base list hides everything, the voucher section included. Otherwise two headers,
     * the add-voucher cell and one cell per voucher are added, so 4 base items and 2 vouchers give
     * 9.
     */
    override fun getItemCount(): Int = with(super.getItemCount()) {
        if (this == 0) {
            0
        } else {
            this + 3 + voucherItems.size
        }
    }

    /**
     * Gives stable ids per kind: headers use their string resource id, vouchers and products hash
     * their ids, and the add-voucher and footer cells use fixed constants.
     */
    override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
        SECTION_HEADER_TYPE -> getSectionTitleRes(position).toLong()
        ADD_VOUCHER_TYPE -> ADD_VOUCHER_CELL_ID
        VOUCHER_ITEM_TYPE -> getPromotionItem(position).id.hashCode().toLong()
        PRODUCT_ITEM_TYPE -> getCartItem(position).cartItem.productId.hashCode().toLong()
        LOYALTY_ITEM_FOOTER_TYPE -> LOYALTY_FOOTER_CELL_ID
        else -> getErrorItemId()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            holder.itemViewType == SECTION_HEADER_TYPE -> (holder as SectionHolder).bindTo(
                getSectionTitleRes(
                    position
                )
            )
            holder.itemViewType == ADD_VOUCHER_TYPE -> (holder as AddVoucherHolder).bindTo(
                mCartListener
            )
            holder.itemViewType == VOUCHER_ITEM_TYPE -> (holder as VoucherHolder).bindTo(
                getPromotionItem(
                    position
                )
            )
            holder.itemViewType == PRODUCT_ITEM_TYPE -> (holder as CartHolder).bindTo(
                getCartItem(position),
                mCartListener,
                isProductPriceBold
            )
            holder.itemViewType == LOYALTY_ITEM_FOOTER_TYPE -> (holder as LoyaltyFooterHolder).bindTo(
                totalCustomerLoyalty
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Looked up on every holder creation but only used by product rows.
        val allowProductDetailsPresentation =
            IntentProvider.productIntentFactory.allowProductDetailsPresentation(
                ProductDetailsPresentationContext.CART
            )

        return when (viewType) {
            SECTION_HEADER_TYPE -> {
                val itemBinding = MscoLayoutListSectionHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                SectionHolder(itemBinding)
            }
            ADD_VOUCHER_TYPE -> {
                val itemBinding = MscoLayoutAddVoucherItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                AddVoucherHolder(itemBinding)
            }
            VOUCHER_ITEM_TYPE -> VoucherHolder(
                MscoLayoutCartVoucherItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                voucherLayoutListener
            )
            LOYALTY_ITEM_FOOTER_TYPE -> LoyaltyFooterHolder(
                MscoLayoutCartLoyaltyfooterItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> {
                // Every type not matched above, PRODUCT_ITEM_TYPE included, gets a product row.
                CartHolder(
                    MscoLayoutCartItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    allowProductDetailsPresentation
                )
            }
        }
    }

    /**
     * Only position 0 is the vouchers header; any other header position is taken to be the
     * products header.
     */
    @StringRes
    private fun getSectionTitleRes(position: Int) =
        if (position == 0) R.string.sc_vouchers_title else R.string.sc_cart_product_section

    private fun getPromotionItem(position: Int): Voucher {
        // Voucher cells start at position 2, after the header and add-voucher cells, so position 3
        // maps to voucherItems[1].
        return voucherItems[position - 2]
    }

    /**
     * Removes the vouchers and the three fixed cells so the base adapter sees zero-based product
     * indices; with 2 vouchers, position 5 becomes 0.
     */
    override fun getCartItem(position: Int) = super.getCartItem(position - (voucherItems.size + 3))

    private class SectionHolder(private val itemBinding: MscoLayoutListSectionHeaderItemBinding) :
        ViewHolder(itemBinding.root) {
        fun bindTo(@StringRes title: Int) {
            itemBinding.lshiTitleTxt.setText(title)
        }
    }

    private class AddVoucherHolder(private val itemBinding: MscoLayoutAddVoucherItemBinding) :
        ViewHolder(itemBinding.root) {
        fun bindTo(listener: CartWithVouchersListener) {
            itemBinding.laviRedeemVoucherTxt.setMscoImages(end = MscoImage.CHEVRON_LIGHT_GRAY)
            // The click only notifies the listener; what is shown is up to the listener.
            itemBinding.laviRedeemVoucherTxt.setOnClickListener { listener.onShowVouchers() }
        }
    }

    private class VoucherHolder(
        itemBinding: MscoLayoutCartVoucherItemBinding,
        voucherLayoutListener: VoucherLayoutListener
    ) :
        ViewHolder(itemBinding.root) {
        /**
         * Each holder builds its own voucher layout from the factory, and that layout's view is
         * inserted into the inflated constraint root.
         */
        private val cartVoucherLayout: VoucherLayout = VoucherLayoutFactoryProvider.factory
            .createVoucherLayout(
                itemView.context,
                VoucherViewType.CART,
                voucherLayoutListener
            )

        init {
            // The view needs an id before ConstraintSet can reference it in connect.
            cartVoucherLayout.view.generateViewIdIfNeeded()
            // A width of 0 means match-constraint, so the view stretches between the start and end
            // constraints set below.
            itemBinding.rootConstraintLayout.addView(cartVoucherLayout.view,
                ConstraintLayout.LayoutParams(
                    0,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ))

            // Copies the root's current constraints, pins the voucher view to the parent's top,
            // start and end, then applies the set back to the root.
            ConstraintSet().apply {
                clone(itemBinding.rootConstraintLayout)
                connect(cartVoucherLayout.view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(cartVoucherLayout.view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(cartVoucherLayout.view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                applyTo(itemBinding.rootConstraintLayout)
            }
        }

        fun bindTo(item: Voucher) {
            cartVoucherLayout.bindVoucher(item)
        }
    }

    companion object {
        const val SECTION_HEADER_TYPE = 10

        const val ADD_VOUCHER_TYPE = SECTION_HEADER_TYPE + 1

        const val VOUCHER_ITEM_TYPE = ADD_VOUCHER_TYPE + 1

        /**
         * Fixed stable id for the single add-voucher cell, returned by getItemId.
         */
        const val ADD_VOUCHER_CELL_ID = 12345L
    }
}
