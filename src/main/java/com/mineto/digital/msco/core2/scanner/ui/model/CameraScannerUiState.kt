/*
 * Screen state pairing the current scanner overlay with the cart button's state.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

internal data class CameraScannerUiState(
    val scannerOverlayState: ScannerOverlayState,
    val cartButtonState: CartButtonState,
)
