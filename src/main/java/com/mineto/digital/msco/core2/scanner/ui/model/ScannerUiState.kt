/*
 * Immutable snapshot of the scanner screen: connection flag, overlay, cart button content, scanner
 * toggle and optional one-shot values such as a special-code outcome, a vibration or a product
 * pending removal. The dialog to show is not stored but derived on each read from
 * productIdToBeRemoved and overlayState, so changing either through copy changes the dialog with
 * no second field to keep in step. Optional fields default to null or false, so callers name only
 * the ones that apply.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

import com.mineto.digital.msco.core2.scanner.ui.overlay.model.FractionalQuantityProductScanned
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LastAddedCartItemState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ManualInputDialogState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.OverlayState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductIsNotDeletableState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.RestoreCartDialogState

data class ScannerUiState(
    val connected: Boolean,
    val overlayState: OverlayState,
    internal val cartButtonState: CartButtonState,
    /**
     * Tells whether the scanner is enabled or not.
     */
    val enableScanner: Boolean,
    val specialCodeResult: SpecialCodeResult? = null,
    val vibrate: Vibrate? = null,
    val productIdToBeRemoved: String? = null,
    val scrollCartToTop: Boolean = false,
) {
    /**
     * The dialog shown over the camera: a pending removal asks first, else the overlay state tells
     * which (the states the scanner shows as no dialog give None).
     */
    val dialogState: ScannerDialogState
        get() = when {
            // A pending removal wins over any overlay, e.g. ReadyState with productIdToBeRemoved =
            // "123" gives RemoveProductConfirmation("123").
            productIdToBeRemoved != null -> ScannerDialogState.RemoveProductConfirmation(productIdToBeRemoved)
            else -> when (overlayState) {
                ManualInputDialogState -> ScannerDialogState.ManualBarcodeEntry
                is ProductChooserState -> ScannerDialogState.ProductChooser(overlayState.products, overlayState.scanCode)
                ProductIsNotDeletableState -> ScannerDialogState.ProductNotDeletableDialog
                is FractionalQuantityProductScanned ->
                    ScannerDialogState.FractionalQuantityConfirmLocalEan(overlayState.product, overlayState.scanCode)
                is LastAddedCartItemState -> ScannerDialogState.SingleProductAddQuantity(overlayState)
                is RestoreCartDialogState -> ScannerDialogState.RestoreCartConfirmation(overlayState.restoredCartSize)
                else -> ScannerDialogState.None
            }
        }

    /**
     * Recomputes dialogState on each read.
     */
    val isDialogVisible: Boolean
        get() = dialogState != ScannerDialogState.None
}
