/*
 * Stacks the success title, the optional exit gate code and the done button in a centered column.
 * Arrangement.spacedBy puts 32dp between the elements and centers the group vertically. The screen
 * only reports the done click and keeps no state of its own.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.payment.ui.model.PaymentSuccessState
import com.mineto.digital.msco.core2.ui.components.PrimaryButton

/**
 * The payment went through: the exit gate's code when there is one, and the button that closes
 * the payment.
 */
@Composable
fun PaymentSuccessScreen(
    uiState: PaymentSuccessState,
    onDoneClicked: () -> Unit,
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
            text = stringResource(R.string.sc_payment_success_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        // The code text is composed only when exitGateCode is non-null. Without it, spacedBy
        // leaves a single 32dp gap between the title and the button.
        uiState.exitGateCode?.let {
            Text(text = it, style = MaterialTheme.typography.headlineLarge)
        }
        PrimaryButton(onClick = onDoneClicked) {
            // The label comes from doneLabel in ComposableSingletonsPaymentSuccessScreenKt. The
            // Column stacks it vertically inside the button's Row content.
            Column(content = ComposableSingletonsPaymentSuccessScreenKt.doneLabel)
        }
    }
}
