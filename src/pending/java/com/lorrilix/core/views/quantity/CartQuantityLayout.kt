/*
 * Exposes a quantity control's view, an optional cart limit and a setter that can animate the
 * quantity change.
 */
package com.lorrilix.core.views.quantity

import android.view.View
import com.lorrilix.core.cart.CartLimit

interface CartQuantityLayout {
    val view: View

    var cartLimit: CartLimit?
    fun setQuantity(quantity: Int, animated: Boolean)
}
