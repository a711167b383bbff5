/*
 * Default factory: creates a DefaultCartFooterLayout using the activity as its context.
 */
package com.mineto.digital.msco.core.cart.footer

import com.mineto.digital.msco.core.cart.CartWithVouchersActivity

internal class DefaultCartFooterLayoutFactory : CartFooterLayoutFactory {

    override fun createCartFooter(cartWithVouchersActivity: CartWithVouchersActivity): CartFooterLayout {
        return DefaultCartFooterLayout(cartWithVouchersActivity)
    }
}
