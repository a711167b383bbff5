/*
 * Overlay state describing one cart item by id, name, age flag, optional thumbnail and formatted
 * unit price, plus its cart item button.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

import com.mineto.digital.msco.core2.cart.ui.model.CartItemButtonState

data class LastAddedCartItemState(
    val id: String,
    val thumbnailUrl: String?,
    val ageRestricted: Boolean,
    val name: String,
    val regularUnitPrice: String?,
    val cartItemButtonState: CartItemButtonState,
) : ScannerOverlayState()
