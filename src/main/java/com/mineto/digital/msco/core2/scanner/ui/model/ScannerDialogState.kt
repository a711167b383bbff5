package com.mineto.digital.msco.core2.scanner.ui.model

import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LastAddedCartItemState

/**
 * The dialog the scanner screen shows over the camera; [ScannerUiState.dialogState] tells it from
 * the overlay state and a pending removal.
 */
sealed class ScannerDialogState {
    data object None : ScannerDialogState()

    data object ManualBarcodeEntry : ScannerDialogState()

    /** One code gave several products; [ean] is the scanned code. */
    data class ProductChooser(val productGroups: List<ScannedProduct>, val ean: String) : ScannerDialogState()

    data object ProductNotDeletableDialog : ScannerDialogState()

    data class RemoveProductConfirmation(val productId: String) : ScannerDialogState()

    /** The product needs a quantity (weight, length …) entered; [originalLocalEan] is the scanned code. */
    data class FractionalQuantityConfirmLocalEan(
        val product: ScannedProduct,
        val originalLocalEan: String,
    ) : ScannerDialogState()

    /** The product just added, with its quantity in the cart to change. */
    data class SingleProductAddQuantity(val item: LastAddedCartItemState) : ScannerDialogState()

    data class RestoreCartConfirmation(val restoredCartSize: Int) : ScannerDialogState()

    data object Recommendations : ScannerDialogState()
}
