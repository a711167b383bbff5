/*
 * Global, replaceable factory that defaults to DefaultEmptyCartLayoutFactory; @JvmStatic also
 * exposes static accessors to Java.
 */
package com.mineto.digital.msco.core.cart

object EmptyCartLayoutFactoryProvider {
    @JvmStatic
    var factory: EmptyCartLayoutFactory = DefaultEmptyCartLayoutFactory()
}
