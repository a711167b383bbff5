/*
 * Shows evaluated cart items as product rows in a RecyclerView, with an optional loyalty footer as
 * the last row. setEvaluatedCartItems replaces the data and decides whether to redraw.
 * getItemCount, getItemViewType and getItemId derive the row layout from the list size and whether
 * a loyalty value is set. CartHolder binds each item into an add-to-cart layout, sends quantity,
 * remove and row clicks to the CartListener, and shows a loading view while a change is pending.
 * One CartQuantityObserver is added to the host lifecycle while the adapter is attached to a
 * RecyclerView, and it follows each row's quantity layout only while that row is on screen.
 */
package com.mineto.digital.msco.core.cart

import timber.log.Timber
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.evaluation.CartItemError
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluated
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartItemWithEvaluation
import com.mineto.digital.msco.core.cart.evaluation.EvaluatedCartItem
import com.mineto.digital.msco.core.cart.state.CartItemStateFactory
import com.mineto.digital.msco.core.databinding.MscoLayoutCartItemBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutCartLoyaltyfooterItemBinding
import com.mineto.digital.msco.core.networking.cart.TotalCustomerLoyalty
import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core.product.ProductDetailsPresentationContext
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayout
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayoutData
import com.mineto.digital.msco.core.views.list_items.DefaultAddToCartProductLayout
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayout
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayoutListener
import com.mineto.digital.msco.core.views.quantity.QuantityButton
import com.mineto.digital.msco.util.util.LifecycleProvider
import com.mineto.digital.msco.util.util.generateViewIdIfNeeded

/**
 * The class is open so subclasses can change how rows are read, for example through getCartItem.
 * isProductPriceBold is passed to every product row on each bind.
 */
open class CartAdapter(private val cartListener: CartListener, protected val isProductPriceBold: Boolean = true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One observer per adapter; it is added to the lifecycle in onAttachedToRecyclerView and
     * removed in onDetachedFromRecyclerView.
     */
    private var quantityObserver: CartQuantityObserver = CartQuantityObserver()
    /**
     * The index in this list is the adapter position for product rows; the footer row has no entry
     * here.
     */
    private var evaluatedCartItems: List<EvaluatedCartItem> = emptyList()
    /**
     * When this is non-null, it adds exactly one footer row after the items; it only changes
     * through setEvaluatedCartItems.
     */
    protected var totalCustomerLoyalty: TotalCustomerLoyalty? = null
        private set

    init {
        // Row ids then come from getItemId: the product id hash for products and a fixed constant
        // for the footer.
        setHasStableIds(true)
    }

    /**
     * Valid only for product positions; the footer position equals the list size and would be out
     * of range.
     */
    internal open fun getCartItem(position: Int) = evaluatedCartItems[position]


    /**
     * Fallback id for a view type that getItemId does not handle; it logs an error and returns 0.
     */
    protected fun getErrorItemId(): Long {
        Timber.e("ERROR: UNKNOWN ITEM TYPE.")
        return 0
    }

    override fun getItemCount(): Int {
        // Example: 3 items plus a loyalty value gives 4 rows; with no loyalty value it gives 3.
        val nLoyaltyLines = if (totalCustomerLoyalty != null) 1 else 0 // 0 or 1
        return evaluatedCartItems.size + nLoyaltyLines
    }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            PRODUCT_ITEM_TYPE -> {
                // The product id string is hashed, so the same product keeps the same row id
                // between updates.
                getCartItem(position).cartItem.productId.hashCode().toLong()
            }
            LOYALTY_ITEM_FOOTER_TYPE -> LOYALTY_FOOTER_CELL_ID
            else -> getErrorItemId()
        }
    }

    /**
     * Example: with 3 items and loyalty, itemCount is 4, position 3 is the footer and positions 0
     * to 2 are products; with no loyalty, every position is a product.
     */
    override fun getItemViewType(position: Int): Int {
        val isLastPosition =
            position == itemCount - 1
        return if (!isLastPosition || totalCustomerLoyalty == null) PRODUCT_ITEM_TYPE else LOYALTY_ITEM_FOOTER_TYPE
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If no lifecycle is found for the context, the observer is not registered and quantity
        // observation has no lifecycle events.
        val lifecycle = LifecycleProvider.lifecycleForContext(recyclerView.context)
        lifecycle?.addObserver(quantityObserver)
    }


    /**
     * The casts depend on onCreateViewHolder mapping the footer type to LoyaltyFooterHolder and
     * every other type to CartHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == LOYALTY_ITEM_FOOTER_TYPE) {
            val loyaltyFooterHolder = holder as LoyaltyFooterHolder
            loyaltyFooterHolder.bindTo(totalCustomerLoyalty)
        } else {
            val cartHolder = holder as CartHolder
            cartHolder.bindTo(
                item = getCartItem(position),
                cartListener = cartListener,
                priceBold = isProductPriceBold
            )
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Read once per holder creation, so a later change does not affect holders that already
        // exist.
        val allowShowingProductDetails = IntentProvider.productIntentFactory
            .allowProductDetailsPresentation(ProductDetailsPresentationContext.CART)
        return when (viewType) {
            LOYALTY_ITEM_FOOTER_TYPE -> {
                val loyaltyFooterItemBinding = MscoLayoutCartLoyaltyfooterItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LoyaltyFooterHolder(loyaltyFooterItemBinding)
            }
            else -> {
                val itemBinding = MscoLayoutCartItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // Every view type other than the footer gets a product row.
                return CartHolder(itemBinding, allowShowingProductDetails)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The context is looked up again here so the observer is removed from the same lifecycle
        // it was added to.
        val lifecycle = LifecycleProvider.lifecycleForContext(recyclerView.context)
        lifecycle?.removeObserver(quantityObserver)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? CartHolder)?.let {
            holder.quantityLayout?.let { quantityCountLayout ->
                quantityObserver.observeQuantity(it.productId, quantityCountLayout)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? CartHolder)?.let {
            it.quantityLayout?.let { quantityLayout ->
                quantityObserver.stopObservingQuantity(quantityLayout)
            }
        }
    }

    /**
     * Replaces the items and the loyalty footer, and redraws only when told to or when the row
     * count changes.
     */
    fun setEvaluatedCartItems(
        evaluatedCartItems: List<EvaluatedCartItem>,
        shouldUpdate: Boolean,
        totalCustomerLoyalty: TotalCustomerLoyalty? = null
    ) {
        // Computed before the fields are overwritten. Example: 3 items without loyalty followed by
        // 3 items with loyalty changes the row count from 3 to 4, so the list redraws even when
        // shouldUpdate is false.
        val sizeHasChanged = this.evaluatedCartItems.size != evaluatedCartItems.size ||
            (this.totalCustomerLoyalty == null) != (totalCustomerLoyalty == null)
        // Stores a new list, so later changes to the caller's list do not alter the adapter
        // without a notify.
        this.evaluatedCartItems = evaluatedCartItems.toList()
        this.totalCustomerLoyalty = totalCustomerLoyalty

        // Only the row count is compared. Same-size content changes, or a loyalty content change
        // on its own, are redrawn only when shouldUpdate is true.
        if (shouldUpdate || sizeHasChanged) {
            notifyDataSetChanged()
        }
    }

    protected class CartHolder(
        private val itemBinding: MscoLayoutCartItemBinding,
        allowShowingProductDetails: Boolean
    ) :
        RecyclerView.ViewHolder(
            itemBinding.root
        ) {
        /**
         * These mirror the bound item; quantity is changed locally on clicks before the listener
         * is called.
         */
        internal var quantity = 1
        internal var productId = ""

        /**
         * Each holder creates its own add-to-cart layout and adds it to the row in code, not
         * through XML.
         */
        private var addToCartLayout: AddToCartProductLayout = DefaultAddToCartProductLayout(itemView.context)

        init {
            // The view needs an id because the ConstraintSet connections below refer to views by
            // id.
            addToCartLayout.view.generateViewIdIfNeeded()
            if (!allowShowingProductDetails) {
                itemBinding.root.foreground = null
            }
            itemBinding.run {
                // A width of 0 means "match constraints", so the width comes from the start and
                // end connections set below.
                rootConstraintLayout.addView(
                    addToCartLayout.view,
                    ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                )
                ConstraintSet().also { constraintSet ->
                    constraintSet.clone(rootConstraintLayout)
                    constraintSet.connect(addToCartLayout.view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.connect(addToCartLayout.view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(addToCartLayout.view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(lciDivider.id, ConstraintSet.TOP, addToCartLayout.view.id, ConstraintSet.BOTTOM)
                    constraintSet.applyTo(rootConstraintLayout)
                }
            }
        }

        private fun showLoading(){
            // Swaps the state area for a loading view; the next bindTo clears it again.
            itemBinding.lciStateLyt.removeAllViews()
            itemBinding.lciStateLyt.addView(CartItemStateFactory.getLoadingView(itemView.context))
        }

        private fun updatePriceInAddToCartLayout(
            cartItemEvaluation: CartItemEvaluation,
            item: EvaluatedCartItem,
            priceBold: Boolean
        ) {
            addToCartLayout.updatePrice(
                discountedPrice = cartItemEvaluation.discountedPrice,
                basePrice = cartItemEvaluation.basePrice,
                priceBold = priceBold
            )
        }

        /**
         * Holders are recycled, so every call resets the ids, the product data, the click
         * listeners, the background and the state view for the new item.
         */
        internal fun bindTo(item: EvaluatedCartItem, cartListener: CartListener, priceBold: Boolean) {
            productId = item.cartItem.productId
            quantity = item.cartItem.quantityInCart

            addToCartLayout.bindProduct(
                AddToCartProductLayoutData(
                    uiProductWithQuantity = item,
                    emphasizeSingleItemPrice = priceBold,
                    quantityMode = QuantityButton.RemoveLastPieceMode.REMOVE
                )
            )
            // A new listener on each bind, capturing this item so clicks report the item currently
            // shown.
            addToCartLayout.setCartQuantityListener(object : CartQuantityLayoutListener {
                override fun onDecreaseClick(productImageView: ImageView?) {
                    // Example: at quantity 1 the count stays 1 and no loading view is shown, but
                    // onDecreaseQuantity is still called (the layout uses REMOVE mode for the last
                    // piece).
                    if (quantity > 1) {
                        quantity--
                        if (ConnectivityRepositoryProvider.instance.isConnected()){
                            showLoading()
                        }
                    }
                    cartListener.onDecreaseQuantity(item.cartItem)
                }

                override fun onIncreaseClick(
                    productImageView: ImageView?,
                    ageVerificationBadgeView: View?,
                    quantityView: View?
                ) {
                    // There is no upper limit here; any limit is left to the listener.
                    quantity++
                    if (ConnectivityRepositoryProvider.instance.isConnected()){
                        showLoading()
                    }
                    cartListener.onIncreaseQuantity(item.cartItem)
                }

                override fun onRemove() {
                    cartListener.onRemoveCartItem(item.cartItem)
                }

            })

            val evaluationState = item.evaluationState
            if (evaluationState is CartItemWithEvaluation) {
                // The evaluation is nullable for CartItemWithEvaluation; prices are updated only
                // when it is present.
                evaluationState.evaluation?.let { cartItemEvaluation ->
                    updatePriceInAddToCartLayout(cartItemEvaluation, item, priceBold)
                }
            }

            // Only CartItemEvaluated sets the loyalty badge; its evaluation is read without a null
            // check.
            if (evaluationState is CartItemEvaluated) {
                val cartItemEvaluation = evaluationState.evaluation
                addToCartLayout.setCustomerLoyaltyBadge(cartItemEvaluation.customerLoyaltyBadge)
            }

            // Set on every bind so a recycled row does not keep an earlier item's error
            // background.
            if (item.evaluationState is CartItemError) {
                itemBinding.root.setBackgroundResource(R.color.sc_cart_item_error_background)
            } else {
                itemBinding.root.setBackgroundResource(R.drawable.sc_drawable_low_contrast_background_on_neutral)
            }
            // Clearing first also removes any loading view left by showLoading.
            itemBinding.lciStateLyt.removeAllViews()
            itemBinding.lciStateLyt.addView(
                CartItemStateFactory.getCartItemStateView(
                    itemView.context,
                    item
                )
            )
            // A click anywhere on the row opens the item through the listener.
            itemBinding.root.setOnClickListener {
                cartListener.onItemClick(item.cartItem)
            }

        }



        /**
         * When this is null, the adapter does not observe quantity for the row.
         */
        internal val quantityLayout: CartQuantityLayout?
            get() = addToCartLayout.quantityLayout
    }

    class LoyaltyFooterHolder(private val itemBinding: MscoLayoutCartLoyaltyfooterItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * A null loyalty value leaves empty text and shows the logo. When badgeContent is set, the
         * badge is shown and the logo is removed; otherwise the badge is hidden and the logo is
         * drawn at the start of the text.
         */
        fun bindTo(loyalty: TotalCustomerLoyalty?) {
            itemBinding.loyaltyText.text = loyalty?.text

            if (loyalty?.badgeContent != null) {
                itemBinding.loyaltyBadge.visibility = View.VISIBLE
                itemBinding.loyaltyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                itemBinding.loyaltyBadge.text =
                    loyalty.badgeContent
            } else {
                itemBinding.loyaltyBadge.visibility = View.GONE
                itemBinding.loyaltyText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.msco_customer_loyalty_logo,
                    0,
                    0,
                    0
                )
            }
        }
    }

    /**
     * The footer view type only needs to differ from the product type; the footer id is fixed
     * because there is at most one footer row.
     */
    companion object {
        const val PRODUCT_ITEM_TYPE = 0
        const val LOYALTY_ITEM_FOOTER_TYPE = 13
        const val LOYALTY_FOOTER_CELL_ID = 54321L
    }


}
