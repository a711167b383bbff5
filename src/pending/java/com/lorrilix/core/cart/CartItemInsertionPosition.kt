/*
 * Sealed choice of top or bottom cart item placement, each variant carrying its own
 * repositionOnScan flag.
 */
package com.lorrilix.core.cart

sealed class CartItemInsertionPosition {
    /**
     * Reads the flag from whichever variant this is.
     */
    val shouldRepositionOnScan: Boolean
        get() = when (this) {
            is Bottom -> repositionOnScan
            is Top -> repositionOnScan
        }
    data class Top(val repositionOnScan: Boolean): CartItemInsertionPosition()
    data class Bottom(val repositionOnScan: Boolean): CartItemInsertionPosition()
}
