/*
 * Supplies the standard cart row view: each call builds a new DefaultAddToCartProductLayout for
 * the given context.
 */
package com.lorrilix.core.cart

import android.content.Context
import com.lorrilix.core.views.list_items.AddToCartProductLayout
import com.lorrilix.core.views.list_items.DefaultAddToCartProductLayout

class DefaultCartItemLayoutFactory : CartItemLayoutFactory {

    override fun createCartItemLayout(context: Context): AddToCartProductLayout {
        return DefaultAddToCartProductLayout(context)
    }
}
