/*
 * Keeps one replaceable AddToCartAnimator for the whole process, defaulting to
 * DefaultAddToCartAnimator.
 */
package com.mineto.digital.msco.core.cart

object AddToCartAnimationProvider {
    @JvmStatic
    var animator: AddToCartAnimator = DefaultAddToCartAnimator()
}
