/*
 * Shows products with quantity controls in a RecyclerView and forwards user taps to a
 * CartItemListener. Each row comes from the shared cart item layout factory and is bound by
 * ProductHolder, which wires the decrease, increase and row clicks to the listener. One
 * CartQuantityObserver is added to the lifecycle found for the RecyclerView's context while the
 * adapter is attached. Each row's quantity layout is subscribed to its product id only while the
 * row is attached to the window.
 */
package com.mineto.digital.msco.core.search.category

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.cart.CartItemLayoutFactoryProvider
import com.mineto.digital.msco.core.cart.CartQuantityObserver
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayout
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayoutData
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayoutListener
import com.mineto.digital.msco.core.views.quantity.QuantityButton
import com.mineto.digital.msco.util.util.LifecycleProvider

class AddToCartAdapter(private val cartItemListener: CartItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One observer serves every row; the attach and detach callbacks below add it to and remove it
     * from the lifecycle.
     */
    var quantityObserver = CartQuantityObserver()

    var products: List<UIProductWithQuantity> = mutableListOf()
        set(value) {
            field = value
            // There is no diffing, so assigning a new list rebinds every visible row.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProductHolder(
            CartItemLayoutFactoryProvider.factory.createCartItemLayout(parent.context)
        )

    /**
     * The cast holds because onCreateViewHolder only creates ProductHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductHolder).bindTo(getItem(position), cartItemListener)
    }

    private fun getItem(position: Int) = products[position]

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If the context or its lifecycle lookup yields null, the observer is not registered and
        // rows get no quantity updates from it.
        recyclerView.context?.let(LifecycleProvider::lifecycleForContext)?.apply {
            addObserver(quantityObserver)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.context?.let(LifecycleProvider::lifecycleForContext)?.apply {
            removeObserver(quantityObserver)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as? ProductHolder)?.quantityLayout?.let {
            // Subscribing here rather than in bindTo limits observation to rows on screen;
            // productId is already set because RecyclerView binds a holder before attaching it.
            quantityObserver.observeQuantity(holder.productId, it)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        (holder as? ProductHolder)?.quantityLayout?.let {
            // Unsubscribing is keyed by the layout, not the id, so a recycled row drops its
            // previous product before it is rebound.
            quantityObserver.stopObservingQuantity(it)
        }
    }

    class ProductHolder(private val addToCartLayout: AddToCartProductLayout) :
        RecyclerView.ViewHolder(addToCartLayout.view) {

        val quantityLayout get() = addToCartLayout.quantityLayout

        init {
            // Each row gets full width and content height, whatever params the factory's view
            // carried.
            itemView.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Stays empty until bindTo runs; onViewAttachedToWindow reads it to pick the product to
         * observe.
         */
        var productId = ""

        fun bindTo(
            item: UIProductWithQuantity,
            cartItemListener: CartItemListener
        ) {
            productId = item.productId

            addToCartLayout.bindProduct(
                AddToCartProductLayoutData(
                    uiProductWithQuantity = item,
                    emphasizeSingleItemPrice = true,
                    quantityMode = QuantityButton.RemoveLastPieceMode.DECREASE
                )
            )

            // A fresh listener on every bind captures the current item, so taps on a recycled row
            // refer to the product it now shows.
            addToCartLayout.setCartQuantityListener(object :
                CartQuantityLayoutListener {
                override fun onDecreaseClick(productImageView: ImageView?) {
                    // Removal is reported only when an image view is supplied, since
                    // onRemoveItemFromCart takes a non-null one.
                    productImageView?.let { cartItemListener.onRemoveItemFromCart(item, it) }
                }

                override fun onIncreaseClick(
                    productImageView: ImageView?,
                    ageVerificationBadgeView: View?,
                    quantityView: View?
                ) {
                    // Products carrying an addToCartAction take the action-input path, and the
                    // tapped views are not passed on.
                    if (item.addToCartAction != null) {
                        cartItemListener.onAddActionInputProductToCart(item)
                    } else {
                        cartItemListener.onAddItemToCart(
                            item,
                            productImageView,
                            ageVerificationBadgeView,
                            quantityView
                        )
                    }
                }

                override fun onRemove() {
                    // Do nothing.
                }
            })

            // Tapping anywhere on the row outside the quantity controls requests the product's
            // details.
            addToCartLayout.view.setOnClickListener {
                cartItemListener.onShowItemDetails(item)
            }
        }

    }
}
