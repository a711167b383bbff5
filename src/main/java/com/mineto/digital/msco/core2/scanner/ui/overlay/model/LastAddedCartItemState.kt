/*
 * Overlay data for the most recently added cart item. As a ScanningAllowedState, it keeps scanning
 * allowed while shown, and it carries the cart button state.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

import com.mineto.digital.msco.core2.cart.ui.model.CartItemButtonState

data class LastAddedCartItemState(
    val id: String,
    val thumbnailUrl: String?,
    val ageRestricted: Boolean,
    val name: String,
    val regularUnitPrice: String?,
    val unitDescription: String?,
    val offline: Boolean,
    val cartItemButtonState: CartItemButtonState
) : ScanningAllowedState()
