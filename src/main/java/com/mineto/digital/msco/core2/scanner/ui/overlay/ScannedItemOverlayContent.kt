/*
 * Picks the overlay body for the current scanned item state and shows it inside one Card. The body
 * can be a loading view, a scanned product or voucher, a fractional quantity entry, an error
 * message or a product chooser. The callbacks are only forwarded here. Dismissal goes to the
 * fractional quantity content as its cancel action and to the error and chooser content. The
 * add-to-cart and selection callbacks go to the content that raises them.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ErrorState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.FractionalQuantityProductScanned
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LoadingState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductScannedState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ScannedItemOverlayState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.VoucherScannedState

/**
 * Main content of the scanned item overlay.
 */
@Composable
fun ScannedItemOverlayContent(
    uiState: ScannedItemOverlayState,
    onDialogDismissed: () -> Unit,
    onFractionalQuantityAddToCartClicked: (product: ScannedProduct, amount: Int, scannedCode: String) -> Unit,
    onProductSelectedFromProductChooser: (product: ScannedProduct, scannedCode: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Recomputed whenever uiState changes. It is true only for FractionalQuantityProductScanned,
    // the one state whose container gets keyboard insets below.
    val isSelectMarketOverlay = remember(uiState) {
        uiState is FractionalQuantityProductScanned
    }
    var containerModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(16.dp)
    // imePadding adds padding for the on-screen keyboard's insets, which keeps this content above
    // the keyboard instead of underneath it.
    if (isSelectMarketOverlay) {
        // The returned modifier replaces the container modifier
        containerModifier = containerModifier.imePadding()
    }
    Card(modifier = containerModifier) {
        when (uiState) {
            // Each branch receives uiState smart-cast to its matched subtype. The loading view is
            // the only one that takes no state.
            LoadingState -> ProductLoadingOverlayContent()
            is ProductScannedState -> ProductScannedOverlayContent(uiState)
            is VoucherScannedState -> VoucherScannedOverlayContent(uiState)
            is FractionalQuantityProductScanned -> FractionalQuantityDialogContent(
                scanned = uiState,
                onCancelClicked = onDialogDismissed,
                onAddToCartClicked = onFractionalQuantityAddToCartClicked
            )

            is ErrorState -> ScanErrorDialogContent(uiState = uiState, onDialogDismissed)
            is ProductChooserState -> ProductChooserDialogContent(
                uiState,
                onDialogDismissed,
                onProductSelectedFromProductChooser
            )
        }
    }
}
