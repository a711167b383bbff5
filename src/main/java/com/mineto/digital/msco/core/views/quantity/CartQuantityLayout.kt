/*
 * Describes a quantity control: its view, an optional cart limit and a quantity setter that may
 * animate.
 */
package com.mineto.digital.msco.core.views.quantity

import android.view.View
import com.mineto.digital.msco.core.cart.CartLimit

interface CartQuantityLayout {
    val view: View
    var cartLimit: CartLimit?

    fun setQuantity(quantity: Int, animated: Boolean)
}
