/*
 * Shows a product choice as a self-inflating overlay with a list backed by ProductChooserAdapter,
 * an add-to-cart button and a close button. Setting products passes them to the adapter. The close
 * button and a released back key report cancellation to the listener. Adding checks the selected
 * product's cart quantity against its maximum. It then either shakes the button and shows a
 * tooltip, or hands the product and its row's image view to the listener.
 */
package com.lorrilix.core.scanning

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.util.animation.CommonAnimator
import resources.R

class ProductChooserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var products: List<ProductDetail> = ArrayList()
        set(value) {
            // The adapter receives the list first and redraws, and the view keeps the same
            // reference.
            adapter.products = value
            field = value
        }

    private var adapter: ProductChooserAdapter

    var listener: ProductChooserViewListener? = null

    /**
     * Only held for callers; nothing in this view reads it.
     */
    var scannedCode: String? = null

    val contentContainerView: ConstraintLayout
        get() = findViewById(R.id.contentContainerLayout)

    init {
        LayoutInflater.from(context).inflate(R.layout.sc_layout_product_chooser, this, true)

        val productsRecyclerView = findViewById<RecyclerView>(R.id.productsRecyclerView)
        productsRecyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, a selection change redraws the two rows at once instead of
        // cross-fading them.
        productsRecyclerView.itemAnimator = null
        adapter = ProductChooserAdapter()
        productsRecyclerView.adapter = adapter

        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.f_simple_list_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        productsRecyclerView.addItemDecoration(itemDecoration)

        // A high elevation draws the chooser and its shadow above sibling views.
        elevation = 1000f

        findViewById<AppCompatButton>(R.id.addToCartButton).setOnClickListener {
            addSelectedProductToCart()
        }

        findViewById<AppCompatImageButton>(R.id.closeButton).setOnClickListener {
            listener?.onCancelSelectingProduct(this)
        }

        // The view must be able to take focus for its key listener to receive the back key.
        isFocusableInTouchMode = true
        requestFocus()

        // The back key closes the chooser
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the key release reports cancellation, so one press triggers it once. The
                // down event falls through and returns false.
                if (event.action == KeyEvent.ACTION_UP) {
                    listener?.onCancelSelectingProduct(this)
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    private fun addSelectedProductToCart() {
        // A product already at its maximum, such as 5 in the cart with a maximum of 5, is refused.
        // The button shakes and a plural tooltip names the maximum.
        if (adapter.selectedProduct.quantityInCart >= adapter.selectedProduct.maxQuantity) {
            CommonAnimator().failureShake(findViewById<AppCompatButton>(R.id.addToCartButton)).start()
            (context as? Activity)?.let {
                Tooltip.Builder(it)
                    .anchorView(findViewById<AppCompatButton>(R.id.addToCartButton))
                    .position(Tooltip.Position.ABOVE)
                    .text(
                        context.resources.getQuantityString(
                            R.plurals.product_chooser_max_quantity_reached,
                            adapter.selectedProduct.maxQuantity,
                            adapter.selectedProduct.maxQuantity
                        )
                    )
                    .showDuration(-1)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                    .hover(false)
                    .build()
                    .show()
            }
            return
        }
        // A selected row that is scrolled off screen has no holder; one is then bound for it off
        // screen, so its image can still be handed on.
        val productsRecyclerView = findViewById<RecyclerView>(R.id.productsRecyclerView)
        // The fallback holder uses view type 0, the only type this adapter creates.
        val holder =
            (productsRecyclerView
                .findViewHolderForAdapterPosition(adapter.selectedPosition) as ProductChooserAdapter.ProductViewHolder?)
                ?: adapter.createViewHolder(productsRecyclerView, 0)
                    .also { adapter.bindViewHolder(it, adapter.selectedPosition) }
        val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.productImageView)

        listener?.onProductSelected(adapter.selectedProduct, this, imageView)
    }
}
