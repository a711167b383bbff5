/*
 * Shows products with quantity controls in a RecyclerView and passes each cart tap to a
 * CartItemListener. Assigning products rebinds every row. Each ProductHolder stores its product id
 * when bound. When the row's view is attached to the window, the adapter gives that id and the
 * holder's quantity layout to the shared CartQuantityObserver, and it stops observing when the
 * view detaches. The observer is added to the lifecycle found for the RecyclerView's context while
 * the adapter is attached, and removed again on detach.
 */
package com.lorrilix.core.search.category

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorrilix.core.cart.CartItemLayoutFactoryProvider
import com.lorrilix.core.cart.CartQuantityObserver
import com.lorrilix.core.networking.product.AddToCartActionType
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.core.views.list_items.AddToCartProductLayout
import com.lorrilix.core.views.list_items.AddToCartProductLayoutData
import com.lorrilix.core.views.quantity.CartQuantityLayoutListener
import com.lorrilix.core.views.quantity.QuantityButton
import com.lorrilix.util.util.LifecycleProvider

class AddToCartAdapter(private val cartItemListener: CartItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One observer instance serves every row, and it is the same instance that the attach and
     * detach callbacks add to and remove from the lifecycle.
     */
    var quantityObserver = CartQuantityObserver()

    @Suppress("MemberVisibilityCanBePrivate")
    var products: List<UIProductWithQuantity> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): UIProductWithQuantity {
        return products[position]
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If no lifecycle is found for the context, the safe call skips registering the observer.
        val itemLifecycle = LifecycleProvider.lifecycleForContext(recyclerView.context)
        itemLifecycle?.addObserver(quantityObserver)
    }

    /**
     * The cast relies on onCreateViewHolder, which only ever creates ProductHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductHolder).bindTo(getItem(position), cartItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProductHolder(CartItemLayoutFactoryProvider.getFactory().createCartItemLayout(parent.context))

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val itemLifecycle = LifecycleProvider.lifecycleForContext(recyclerView.context)
        itemLifecycle?.removeObserver(quantityObserver)
    }

    /**
     * Observation starts on attach rather than on bind and uses the productId from the latest
     * bindTo. RecyclerView binds a holder before attaching its view, so the id matches the shown
     * item.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ProductHolder)?.let { productHolder ->
            productHolder.getQuantityLayout()?.let { quantityLayout ->
                quantityObserver.observeQuantity(productHolder.productId, quantityLayout)
            }
        }
    }

    /**
     * This pairs with onViewAttachedToWindow: a recycled layout stops following its old product
     * before it is attached again for another.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ProductHolder)?.let { productHolder ->
            productHolder.getQuantityLayout()?.let { quantityLayout ->
                quantityObserver.stopObservingQuantity(quantityLayout)
            }
        }
    }

    class ProductHolder(
        private val addToCartLayout: AddToCartProductLayout
    ) : RecyclerView.ViewHolder(addToCartLayout.view) {

        /**
         * Empty until the first bindTo. Each rebind overwrites it, so a recycled holder reports
         * the product it now shows.
         */
        var productId = ""

        init {
            // The factory-created view has no parent yet, so full-width, wrap-content
            // ConstraintLayout params are set once when the holder is built.
            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addToCartLayout.view.layoutParams = layoutParams
        }

        fun bindTo(item: UIProductWithQuantity, cartItemListener: CartItemListener) {
            productId = item.productId
            addToCartLayout.bindProduct(
                AddToCartProductLayoutData(
                    item,
                    showQuantity = true,
                    removeLastPieceMode = QuantityButton.RemoveLastPieceMode.DECREASE
                )
            )
            // Every bind installs a new listener that captures the current item, so clicks on a
            // recycled row act on the product it shows now.
            addToCartLayout.setCartQuantityListener(object : CartQuantityLayoutListener {
                override fun onDecreaseClick(productImageView: ImageView) {
                    cartItemListener.onRemoveItemFromCart(item, productImageView)
                }

                override fun onIncreaseClick(
                    productImageView: ImageView,
                    ageVerificationBadgeView: View?,
                    quantityView: View?
                ) {
                    // Weight-input products go to onAddWeightItemToCart with the item alone. All
                    // other products also pass the image, badge and quantity views.
                    if (item.addToCartAction == AddToCartActionType.WEIGHT_INPUT) {
                        cartItemListener.onAddWeightItemToCart(item)
                    } else {
                        cartItemListener.onAddItemToCart(
                            item,
                            productImageView,
                            ageVerificationBadgeView,
                            quantityView
                        )
                    }
                }

                override fun onRemove() {}
            })
            // A tap on the row view asks the listener to show details for the bound item.
            addToCartLayout.view.setOnClickListener { cartItemListener.onShowItemDetails(item) }
        }

        fun getQuantityLayout() = addToCartLayout.getQuantityLayout()

    }
}
