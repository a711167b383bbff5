package com.mineto.digital.msco.core.cart.state

import com.mineto.digital.msco.core.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The loading state indicates that a cart item is waiting for the evaluation result.
 *
 */
class CartItemLoadingStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Passing true attaches the layout as children of this view. No reference is kept because
        // nothing is updated after construction.
        LayoutInflater.from(context).inflate(R.layout.msco_layout_cart_item_loading_state, this, true)
    }
}
