/*
 * Turns a scan error state into the text of an error dialog and hands it, with the dismiss
 * callback, to ErrorDialogContent. A generic error carries either a ready string or a string
 * resource id. A maximum-quantity error builds a plural message from its limit.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ErrorState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.GenericErrorState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.MaxQuantityExceededErrorState
import com.mineto.digital.msco.core2.ui.components.ErrorDialogContent
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.core2.ui.model.TextString

@Composable
fun ScanErrorDialogContent(
    uiState: ErrorState,
    onDialogDismissed: () -> Unit
) {
    val dialogText = when (uiState) {
        is GenericErrorState -> when (val text = uiState.text) {
            is TextString -> text.value
            is TextRes -> stringResource(text.value)
        }

        is MaxQuantityExceededErrorState -> pluralStringResource(
            R.plurals.sc_scan_error_maximum_quantity_exceeded,
            uiState.maxQuantity,
            uiState.maxQuantity
        )
    }
    ErrorDialogContent(dialogText, onDialogDismissed)
}
