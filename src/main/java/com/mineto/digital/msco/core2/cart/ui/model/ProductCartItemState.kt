/*
 * UI model for one product row in the cart: prices arrive as ready-made strings, optional details
 * are nullable, and the row's button is one CartItemButtonState variant.
 */
package com.mineto.digital.msco.core2.cart.ui.model

import com.mineto.digital.msco.core2.network.cart.Deposit

data class ProductCartItemState(
    val id: String,
    val customerLoyaltyBadge: String?,
    val thumbnailUrl: String?,
    val ageRestricted: Boolean,
    val name: String,
    val deposit: Deposit?,
    val unitDescription: String?,
    val regularUnitPrice: String?,
    val regularTotalPrice: String?,
    val discountedTotalPrice: String?,
    val cartItemButtonState: CartItemButtonState,
    val offline: Boolean
)
