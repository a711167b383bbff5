/*
 * Holds the footer factory used app-wide; it can be replaced at runtime.
 */
package com.lorrilix.core.cart.footer

class CartFooterLayoutFactoryProvider {

    companion object {
        /**
         * Mutable and static, with a JvmStatic accessor for Java; it starts as the default
         * factory.
         */
        @JvmStatic
        var factory: CartFooterLayoutFactory = DefaultCartFooterLayoutFactory()
    }
}
