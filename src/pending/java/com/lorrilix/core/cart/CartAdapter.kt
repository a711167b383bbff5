/*
 * Shows cart entries in a RecyclerView, one row per evaluated item, and forwards row clicks and
 * quantity taps to a CartListener. The adapter keeps its own copy of the list and uses stable ids
 * derived from product ids. A CartQuantityObserver is tied to the host lifecycle while the adapter
 * is attached, and to each row's quantity view while that row is on screen. Each row builds its
 * product layout from a factory and pins it into a ConstraintLayout above the divider.
 */
package com.lorrilix.core.cart

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.lorrilix.core.IntentProvider
import com.lorrilix.core.cart.evaluation.CartItemError
import com.lorrilix.core.cart.evaluation.CartItemEvaluated
import com.lorrilix.core.cart.evaluation.EvaluatedCartItem
import com.lorrilix.core.cart.state.CartItemStateFactory
import com.lorrilix.core.product.ProductDetailsPresentationContext
import com.lorrilix.core.views.list_items.AddToCartProductLayout
import com.lorrilix.core.views.list_items.AddToCartProductLayoutData
import com.lorrilix.core.views.quantity.CartQuantityLayoutListener
import com.lorrilix.core.views.quantity.QuantityButton
import com.lorrilix.util.util.LifecycleProvider

import resources.ColorResources
import resources.DrawableResources

import databinding.ScLayoutCartItemBinding

import logging.Logger

/**
 * Subclasses may override item count, lookup, ids and binding; isProductPriceBold is passed to
 * every row's product and price display.
 */
@SuppressLint("NotifyDataSetChanged")
open class CartAdapter(
    private val cartListener: CartListener,
    protected var isProductPriceBold: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only through setEvaluatedCartItems, which stores a new list, so later changes to
     * the caller's list do not reach the adapter.
     */
    protected var evaluatedCartItems: List<EvaluatedCartItem> = listOf()
        private set
    /**
     * Added to the lifecycle on attach and removed on detach; reassigning it while attached leaves
     * the old instance registered.
     */
    var quantityObserver = CartQuantityObserver()

    open fun getCartItem(position: Int) = evaluatedCartItems[position]

    /**
     * Fallback id for unknown view types; each read logs an error and returns 0.
     */
    protected val errorItemId: Long
        get() {
            Logger.e("ERROR: UNKNOWN ITEM TYPE.")
            return 0
        }


    init {
        // Stable ids let RecyclerView keep rows matched to products across notifyDataSetChanged.
        setHasStableIds(true)
    }

    open override fun getItemCount(): Int {
        return evaluatedCartItems.size
    }

    open override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            // Derived from the product id's String hash, so the same product keeps the same id
            // across list updates.
            PRODUCT_ITEM_TYPE -> getCartItem(position).item.productId.hashCode().toLong()
            else -> errorItemId
        }
    }

    /**
     * Every position reports the product type, so errorItemId is reached only if a subclass
     * overrides this.
     */
    override fun getItemViewType(position: Int): Int {
        return PRODUCT_ITEM_TYPE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // lifecycleForContext may return null, and then the observer is not registered.
        LifecycleProvider.lifecycleForContext(recyclerView.context)?.addObserver(quantityObserver)
    }

    open override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Relies on onCreateViewHolder returning a CartHolder for every view type.
            PRODUCT_ITEM_TYPE -> (holder as CartHolder).bindTo(getCartItem(position), cartListener, isProductPriceBold)
        }
    }

    open override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Checked for each created holder; when disallowed, the row's foreground is cleared on API
        // 23 and above.
        val allowShowingProductDetails =
            IntentProvider.getProductIntentFactory().allowProductDetailsPresentation(ProductDetailsPresentationContext.CART)
        // attachToParent is false because RecyclerView attaches item views itself.
        val binding = ScLayoutCartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartHolder(binding, allowShowingProductDetails)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        LifecycleProvider.lifecycleForContext(recyclerView.context)?.removeObserver(quantityObserver)
    }

    /**
     * Starts observing this row's quantity view under the productId set during binding, which
     * happens before the row is attached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as? CartHolder)?.quantityLayout?.let { quantityLayout ->
            quantityObserver.observeQuantity(holder.productId, quantityLayout)
        }
    }

    /**
     * Stops observing when the row leaves the window, so a recycled row no longer reports under
     * its previous product.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        (holder as? CartHolder)?.quantityLayout?.let { quantityLayout ->
            quantityObserver.stopObservingQuantity(quantityLayout)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEvaluatedCartItems(evaluatedCartItems: List<EvaluatedCartItem>, shouldUpdate: Boolean) {
        val itemsListSizeChanged = this.evaluatedCartItems.count() != evaluatedCartItems.count()
        this.evaluatedCartItems = evaluatedCartItems.toList()

        if (shouldUpdate || itemsListSizeChanged) notifyDataSetChanged()
    }

    protected class CartHolder(private val itemBinding: ScLayoutCartItemBinding, allowShowingProductDetails: Boolean) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Each holder gets its own layout from the current factory, plus a fresh view id so the
         * ConstraintSet below can reference it.
         */
        private var addToCartLayout: AddToCartProductLayout = CartItemLayoutFactoryProvider.getFactory()
            .createCartItemLayout(itemView.context).also { it.view.id = View.generateViewId() }
        val quantityLayout
            get() = addToCartLayout.quantityLayout
        /**
         * Empty until the first bind, then reset on every bind.
         */
        var productId: String = ""
        /**
         * Local count changed on taps before the listener is called; it only decides whether a
         * decrease shows loading.
         */
        internal var quantity = 1

        init {
            // View.setForeground exists only from API 23, hence the version check.
            if (!allowShowingProductDetails && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemBinding.root.foreground = null
            }

            // A width of 0 means match constraints, so the start and end links below set the
            // width.
            itemBinding.contentLayout.addView(addToCartLayout.view, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            val constraintSet = ConstraintSet()

            constraintSet.clone(itemBinding.contentLayout)

            // Target id 0 is ConstraintSet.PARENT_ID, so the layout spans the container's top edge
            // from start to end.
            constraintSet.connect(addToCartLayout.view.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
            constraintSet.connect(addToCartLayout.view.id, ConstraintSet.START, 0, ConstraintSet.START)
            constraintSet.connect(addToCartLayout.view.id, ConstraintSet.END, 0, ConstraintSet.END)

            // Places the divider directly below the inserted layout.
            constraintSet.connect(itemBinding.lciDivider.id, ConstraintSet.TOP, addToCartLayout.view.id, ConstraintSet.BOTTOM)

            constraintSet.applyTo(itemBinding.contentLayout)
        }

        private fun showLoading() {
            itemBinding.stateContainer.removeAllViews()
            itemBinding.stateContainer.addView(CartItemStateFactory.getLoadingView(itemView.context))
        }

        fun bindTo(item: EvaluatedCartItem, cartListener: CartListener, productPriceBold: Boolean) {
            productId = item.item.productId
            quantity = item.item.quantityInCart
            // The quantity buttons use REMOVE mode for the last piece.
            addToCartLayout.bindProduct(AddToCartProductLayoutData(item, productPriceBold, QuantityButton.RemoveLastPieceMode.REMOVE))

            addToCartLayout.setCartQuantityListener(object : CartQuantityLayoutListener {
                override fun onDecreaseClick(productImageView: ImageView) {
                    // At quantity 1 a decrease still reaches the listener but shows no loading and
                    // keeps the count; for example 2 drops to 1 with loading, then 1 stays 1.
                    if (quantity > 1) {
                        quantity--
                        showLoading()
                    }
                    cartListener.onDecreaseQuantity(item = item)
                }

                override fun onIncreaseClick(
                    productImageView: ImageView,
                    ageVerificationBadgeView: View?,
                    quantityView: View?
                ) {
                    // No upper bound is applied here; every increase shows loading and is
                    // forwarded.
                    quantity++
                    showLoading()
                    cartListener.onIncreaseQuantity(item = item)
                }

                override fun onRemove() {
                    cartListener.onRemoveCartItem(item)
                }

            })

            // Prices are refreshed only for evaluated items; other states keep what bindProduct
            // displayed.
            if (item.evaluationState is CartItemEvaluated) {
                val evaluation = (item.evaluationState as CartItemEvaluated).evaluation
                addToCartLayout.updatePrice(evaluation.discountedPrice, evaluation.basePrice, item.item.priceDescription, item.item.pricePerUnit, productPriceBold)
            }

            if (item.evaluationState is CartItemError) {
                // Error items get an error color background; all other states use the default
                // drawable.
                itemBinding.root.setBackgroundResource(ColorResources.cartItemErrorBackground)
            } else {
                itemBinding.root.setBackgroundResource(DrawableResources.cartItemBackground)
            }

            // Clearing first leaves exactly one state view, replacing any loading view shown after
            // a tap.
            itemBinding.stateContainer.removeAllViews()
            itemBinding.stateContainer.addView(CartItemStateFactory.getCartItemStateView(itemView.context, item, cartListener))
            // The whole row reports clicks for this item, whatever its evaluation state.
            itemBinding.root.setOnClickListener { cartListener.onItemClick(item) }
        }
    }

    companion object {
        /**
         * The only view type this adapter creates.
         */
        const val PRODUCT_ITEM_TYPE = 0
    }
}
