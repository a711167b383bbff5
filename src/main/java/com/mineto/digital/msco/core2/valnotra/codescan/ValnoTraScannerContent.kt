package com.mineto.digital.msco.core2.valnotra.codescan

import androidx.compose.runtime.Composable
import com.mineto.digital.msco.core2.valnotra.codescan.ui.ValnoTraScannerScreen
import com.mineto.digital.msco.core2.valnotra.codescan.ui.model.ValnoTraScreenState

/**
 * The check-in scanner's content: the scanner screen, handing each decoded code to
 * [evaluateBarcode] and closing with [finish].
 */
@Composable
internal fun ValnoTraScannerContent(
    onToggleTorch: () -> Unit,
    uiState: ValnoTraScreenState,
    evaluateBarcode: (String?) -> Unit,
    finish: () -> Unit,
) {
    ValnoTraScannerScreen(
        uiState = uiState,
        onToggleTorchButton = onToggleTorch,
        onBarcodeScanned = { evaluateBarcode(it) },
        onCloseScreenClicked = finish,
    )
}
