/*
 * Hook to show a cart-restoration prompt for a product count, with optional show and dismiss
 * callbacks.
 */
package com.lorrilix.core.cart

abstract class CartRestorationHandler {
    abstract fun showCartRestoration(
        numProductsInLastSession: Int,
        onShowListener: Runnable? = null,
        onDismissListener: Runnable? = null,
    )
}
