/*
 * Shows a panel for choosing one of several products, with the list driven by
 * ProductChooserAdapter, an add-to-cart button and a cancel button. Setting products forwards the
 * list to the adapter. Cancel is reported straight to the listener. Add-to-cart first checks the
 * selected product's cart limit. Over the limit, it shakes the button and shows a tooltip;
 * otherwise it passes the product and its row image view to the listener. Creating the view takes
 * focus and plays a hint sound.
 */
package com.mineto.digital.msco.core.scanning

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutProductChooserBinding
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.SoundPlayer
import kotlin.jvm.JvmOverloads

class ProductChooserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout directly into this ConstraintLayout as its child.
     */
    private val binding = MscoLayoutProductChooserBinding.inflate(LayoutInflater.from(context), this, true)

    private var adapter: ProductChooserAdapter

    var products: List<ProductDetail> = ArrayList()
        set(value) {
            // The adapter gets the list first, which rebinds all rows, and the field is stored
            // after.
            adapter.products = value
            field = value
        }

    var scannedCode: String? = null

    var listener: ProductChooserViewListener? = null

    val contentContainerView: ConstraintLayout
        get() = binding.contentContainerLayout

    init {
        binding.cancelButton.setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)
        binding.productsRecyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, selection changes redraw rows at once instead of cross-fading.
        binding.productsRecyclerView.itemAnimator = null
        adapter = ProductChooserAdapter()
        binding.productsRecyclerView.adapter = adapter
        val itemDecor = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.sc_list_divider)?.let { drawable ->
            itemDecor.setDrawable(drawable)
        }
        binding.productsRecyclerView.addItemDecoration(itemDecor)
        // The high elevation draws this panel above sibling views with lower elevation.
        elevation = 1000.0f

        binding.addToCartButton.setOnClickListener {
            addSelectedProductToCart()
            // Plays after addSelectedProductToCart returns.
            SoundPlayer.instance.play(SoundPlayer.SoundFile.SUCCESS_SOUND)
        }
        binding.cancelButton.setOnClickListener {
            listener?.onCancelSelectingProduct(this)
        }
        // Being focusable in touch mode lets requestFocus take focus even when the user is
        // touching the screen.
        isFocusableInTouchMode = true
        requestFocus()
        SoundPlayer.instance.play(SoundPlayer.SoundFile.HINT_SOUND)
    }

    private fun addSelectedProductToCart() {
        // Refused when the cart already holds the maximum. For example, with maxQuantity 3 and 3
        // in the cart, 3 >= 3, so the button shakes and nothing is added.
        if (adapter.selectedProduct.quantityInCart >= adapter.selectedProduct.maxQuantity) {
            CommonAnimator().failureShake(binding.addToCartButton).start()

            (context as? Activity)?.let {
                // maxQuantity both picks the plural form and fills the number in the message.
                val maxQuantityExceededText = context.resources.getQuantityString(
                    R.plurals.sc_scan_error_maximum_quantity_exceeded,
                    adapter.selectedProduct.maxQuantity,
                    adapter.selectedProduct.maxQuantity
                )
                // The tooltip is anchored above the button and dismissed by any touch. It is only
                // shown when the context is an Activity.
                Tooltip.Builder(it)
                    .anchorView(binding.addToCartButton)
                    .position(Tooltip.Position.ABOVE)
                    .text(maxQuantityExceededText)
                    .showDuration(-1L)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                    .hover(false)
                    .build()
                    .show()
            }
            return
        }

        // A selected row that is scrolled off screen has no holder; one is then bound for it off
        // screen, so its image can still be handed on.
        val viewHolder = binding.productsRecyclerView.findViewHolderForAdapterPosition(
            adapter.selectedPosition
        ) as ProductChooserAdapter.ProductViewHolder?
            ?: adapter.createViewHolder(binding.productsRecyclerView, 0)
                .also { adapter.bindViewHolder(it, adapter.selectedPosition) }

        // The listener receives the image view of the selected row, which may come from the
        // off-screen holder bound above.
        listener?.onProductSelected(
            adapter.selectedProduct,
            this,
            viewHolder.itemBinding.productImageView
        )
    }
}
