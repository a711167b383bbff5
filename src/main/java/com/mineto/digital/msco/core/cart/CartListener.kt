package com.mineto.digital.msco.core.cart

/**
 * Callbacks for user actions on one cart item: quantity changes, clicks and removal.
 */
interface CartListener {
    fun onDecreaseQuantity(cartItem: CartItem)

    fun onIncreaseQuantity(cartItem: CartItem)

    fun onItemClick(cartItem: CartItem)

    fun onRemoveCartItem(cartItem: CartItem)
}
