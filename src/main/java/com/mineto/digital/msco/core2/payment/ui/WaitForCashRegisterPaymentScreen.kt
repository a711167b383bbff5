/*
 * Shows the pay-at-register text and a problem button. The confirmation dialog is driven entirely
 * by uiState.showCancelDialog, and this function never changes that flag. A click only reports
 * onCancelClicked, and the dialog appears once a new state with the flag set arrives. Likewise,
 * confirming or dismissing closes the dialog only after the caller produces a state without it.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.payment.ui.model.WaitForCashRegisterPaymentState
import com.mineto.digital.msco.core2.ui.components.SecondaryButton

/**
 * The cash register took the code and the customer pays there. Cancelling asks for a
 * confirmation first (uiState.showCancelDialog).
 */
@Composable
fun WaitForCashRegisterPaymentScreen(
    uiState: WaitForCashRegisterPaymentState,
    onCancelClicked: () -> Unit,
    onCancelConfirmed: () -> Unit,
    onCancelDismissed: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.sc_payment_pay_at_cash_register_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        // This button starts the cancel flow; it does not cancel the payment by itself.
        SecondaryButton(onClick = onCancelClicked) {
            Text(stringResource(R.string.sc_payment_pay_at_cash_register_problem_button))
        }
    }
    // The dialog is composed after the column, in its own window over the screen, so the text and
    // button stay laid out beneath it.
    if (uiState.showCancelDialog) {
        // onDismissRequest and the dismiss button share onCancelDismissed, so a back press, a tap
        // outside and the dismiss button are all handled alike.
        AlertDialog(
            onDismissRequest = onCancelDismissed,
            title = { Text(stringResource(R.string.sc_payment_pay_at_cash_register_confirm_canceling_dialog_title)) },
            confirmButton = {
                TextButton(onClick = onCancelConfirmed) {
                    // The confirm label comes from confirmCancelingLabel in
                    // ComposableSingletonsWaitForCashRegisterPaymentScreenKt, stacked by the
                    // Column.
                    Column(content = ComposableSingletonsWaitForCashRegisterPaymentScreenKt.confirmCancelingLabel)
                }
            },
            dismissButton = {
                TextButton(onClick = onCancelDismissed) {
                    // The dismiss label comes from dismissCancelingLabel in the same object.
                    Column(content = ComposableSingletonsWaitForCashRegisterPaymentScreenKt.dismissCancelingLabel)
                }
            }
        )
    }
}
