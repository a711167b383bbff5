/*
 * Global, reassignable holder of the CartItemLayoutFactory, starting with
 * DefaultCartItemLayoutFactory.
 */
package com.lorrilix.core.cart

object CartItemLayoutFactoryProvider {
    @JvmStatic
    var factory: CartItemLayoutFactory = DefaultCartItemLayoutFactory()
}
