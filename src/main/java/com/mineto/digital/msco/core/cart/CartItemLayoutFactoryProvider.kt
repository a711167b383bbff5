/*
 * Global, reassignable holder of the layout factory, with DefaultCartItemLayoutFactory as its
 * default.
 */
package com.mineto.digital.msco.core.cart

object CartItemLayoutFactoryProvider {
    @JvmStatic
    var factory: CartItemLayoutFactory = DefaultCartItemLayoutFactory()
}
