/*
 * Supplies four PaymentSuccessState samples to Compose previews. None of them carries a
 * verification code, and the customer support dialog is off in all four. Only the progress and
 * ticket-printing flags change between entries.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.payment.ui.model.PaymentSuccessState
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

private class PaymentSuccessPs20StateProvider : PreviewParameterProvider<PaymentSuccessState> {
    /**
     * Previews render one variant per entry, in sequence order: idle, progress shown, then ticket
     * printing twice.
     */
    override val values: Sequence<PaymentSuccessState> = sequenceOf(
        PaymentSuccessState(
            verificationCode = null,
            printTicket = false,
            showProgress = false,
            showCustomerSupportDialog = false
        ),
        PaymentSuccessState(
            verificationCode = null,
            printTicket = false,
            showProgress = true,
            showCustomerSupportDialog = false
        ),
        PaymentSuccessState(
            verificationCode = null,
            printTicket = true,
            showProgress = false,
            showCustomerSupportDialog = false
        ),
        PaymentSuccessState(
            verificationCode = null,
            printTicket = true,
            showProgress = false,
            showCustomerSupportDialog = false
        )
    )
}
