/*
 * Holds one process-wide add-to-cart animator that callers can replace, starting with the default
 * implementation.
 */
package com.lorrilix.core.cart

object AddToCartAnimationProvider {
    @JvmStatic
    var animator: AddToCartAnimator = DefaultAddToCartAnimator()
}
