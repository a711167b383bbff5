package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.FractionalQuantityProductScanned
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ScannedItemOverlayState

/**
 * Dialog that shows information about the scanned item.
 *
 * @param uiState The current state of the scanned item, which contains all necessary data.
 * @param onDialogDismissed Function to call when the dialog is dismissed.
 * @param onFractionalQuantityAddToCartClicked Function to call when the "Add to Cart" button is clicked.
 * @param onProductSelectedFromProductChooser Function to call when a product is selected in the product chooser.
 */
@Composable
fun ScannedItemOverlay(
    uiState: ScannedItemOverlayState,
    onDialogDismissed: () -> Unit,
    onFractionalQuantityAddToCartClicked: (ScannedProduct, quantity: Int, slotId: String?) -> Unit,
    onProductSelectedFromProductChooser: (product: ScannedProduct, slotId: String?) -> Unit
) {


    // Only the fractional quantity and product chooser states can be dismissed with the back button
    val showDialogFrame = remember(uiState) { uiState is FractionalQuantityProductScanned || uiState is ProductChooserState }
    // Tapping outside never closes the dialog. Back press closes it only for the fractional
    // quantity and product chooser states, and that flag is recomputed only when uiState changes.
    Dialog(
        onDismissRequest = onDialogDismissed,
        properties = DialogProperties(
            dismissOnBackPress = showDialogFrame,
            dismissOnClickOutside = false
        )
    ) {
        // The same dismiss callback goes to the content, so closing from inside and closing by
        // back press both report through onDialogDismissed.
        ScannedItemOverlayContent(
            uiState = uiState,
            onDialogDismissed = onDialogDismissed,
            onFractionalQuantityAddToCartClicked = onFractionalQuantityAddToCartClicked,
            onProductSelectedFromProductChooser = onProductSelectedFromProductChooser
        )
    }
}
