/*
 * Shows a cart item's loading state by inflating a fixed layout into this ConstraintLayout when it
 * is constructed; it takes no data and has no setters.
 */
package com.lorrilix.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import resources.LayoutRes
import kotlin.jvm.JvmOverloads

class CartItemLoadingStateView : ConstraintLayout {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes.cartItemLoadingState, this, true)
    }
}
