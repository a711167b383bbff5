/*
 * Default factory used by CartItemLayoutFactoryProvider until it is reassigned.
 */
package com.mineto.digital.msco.core.cart

import android.content.Context
import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayout
import com.mineto.digital.msco.core.views.list_items.DefaultAddToCartProductLayout

class DefaultCartItemLayoutFactory : CartItemLayoutFactory {

    /**
     * Builds a new layout on every call and caches nothing.
     */
    override fun createCartItemLayout(context: Context): AddToCartProductLayout {
        return DefaultAddToCartProductLayout(context)
    }
}
