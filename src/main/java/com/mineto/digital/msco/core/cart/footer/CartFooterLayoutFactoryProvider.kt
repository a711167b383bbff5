/*
 * Holds a settable, JVM-static footer factory whose initial value comes from the mutableLazy
 * block.
 */
package com.mineto.digital.msco.core.cart.footer

import com.mineto.digital.msco.util.util.mutableLazy

class CartFooterLayoutFactoryProvider {

    companion object {
        @JvmStatic
        var factory: CartFooterLayoutFactory by mutableLazy {
            DefaultCartFooterLayoutFactory()
        }
    }
}
