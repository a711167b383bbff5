/*
 * Button variant holding the item's quantity and whether manual increase is allowed.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data class QuantityButtonState(
    val quantity: Int,
    val canManuallyIncreaseQuantity: Boolean,
) : CartItemButtonState()
