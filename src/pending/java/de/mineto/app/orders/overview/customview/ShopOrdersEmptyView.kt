/*
 * Empty-state view for the orders overview, configured from XML attributes. It reads its title,
 * description and the order-now button's visibility once at construction. Callers attach the
 * button's action afterwards through setOnOrderNowButtonListener.
 */
package de.mineto.app.orders.overview.customview

import viewutils.ClickListenerBinder
import ordersres.OrdersEmptyAttrs
import ordersbinding.ShopOrdersEmptyBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible

class ShopOrdersEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ShopOrdersEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // attrs may be null when created in code, leaving every value at its default.
        val typedArray = context.obtainStyledAttributes(attrs, OrdersEmptyAttrs.ATTRS)

        with(binding) {
            emptyViewTitle.text = typedArray.getString(OrdersEmptyAttrs.TITLE)
            emptyViewDescription.text = typedArray.getString(OrdersEmptyAttrs.DESCRIPTION)
            // The button stays hidden unless the attribute is explicitly true.
            emptyViewOrderNowButton.isVisible = typedArray.getBoolean(OrdersEmptyAttrs.SHOW_ORDER_NOW_BUTTON, false)
        }

        // Recycled after all reads; the array must not be used afterwards.
        typedArray.recycle()
    }

    fun setOnOrderNowButtonListener(listener: () -> Unit) {
        ClickListenerBinder.setOnClick(binding.emptyViewOrderNowButton, listener)
    }
}
