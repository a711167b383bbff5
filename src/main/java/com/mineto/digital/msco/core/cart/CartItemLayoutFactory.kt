/*
 * Builds the product row layout for a cart entry from a Context.
 */
package com.mineto.digital.msco.core.cart

import android.content.Context
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayout

interface CartItemLayoutFactory {
    fun createCartItemLayout(context: Context): AddToCartProductLayout
}
