/*
 * Picks top or bottom insertion for cart items, and each choice records whether a rescanned item
 * moves.
 */
package com.mineto.digital.msco.core.cart

sealed class CartItemInsertionPosition {
    /**
     * Reads the flag from either subtype, so callers need not match on Top or Bottom.
     */
    val shouldRepositionOnScan: Boolean
        get() =
            when (this) {
                is Top -> repositionOnScan
                is Bottom -> repositionOnScan
            }

    data class Top(val repositionOnScan: Boolean) : CartItemInsertionPosition()
    data class Bottom(val repositionOnScan: Boolean) : CartItemInsertionPosition()
}
