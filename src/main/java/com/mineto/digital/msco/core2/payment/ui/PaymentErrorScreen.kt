/*
 * Shows a payment error as a dialog, turning the state's text into a plain string and passing the
 * dismiss callback straight through.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core2.payment.ui.model.PaymentErrorState
import com.mineto.digital.msco.core2.ui.components.ErrorDialog
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.core2.ui.model.TextString

@Composable
fun PaymentErrorScreen(
    uiState: PaymentErrorState,
    onErrorDismissed: () -> Unit
) {
    ErrorDialog(
        when (uiState.text) {
            is TextString -> uiState.text.value
            is TextRes -> stringResource(uiState.text.value)
        },
        onErrorDismissed
    )
}
