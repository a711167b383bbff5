/*
 * Default factory; creates a DefaultCartFooterLayout using the cart activity as its context.
 */
package com.lorrilix.core.cart.footer

import com.lorrilix.core.cart.CartActivity

class DefaultCartFooterLayoutFactory : CartFooterLayoutFactory {

    override fun createCartFooter(cartActivity: CartActivity): CartFooterLayout {
        return DefaultCartFooterLayout(cartActivity)
    }
}
