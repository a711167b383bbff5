/*
 * Builds a cart footer for a given CartWithVouchersActivity host.
 */
package com.mineto.digital.msco.core.cart.footer

import com.mineto.digital.msco.core.cart.CartWithVouchersActivity

interface CartFooterLayoutFactory {

    fun createCartFooter(cartWithVouchersActivity: CartWithVouchersActivity): CartFooterLayout
}
