/*
 * Supplies four PaymentSuccessState samples to Compose previews: a verification code alone,
 * progress without a code, ticket printing with a code, and ticket printing with the customer
 * support dialog open.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.payment.ui.model.PaymentSuccessState
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

private class PaymentSuccessStateProvider : PreviewParameterProvider<PaymentSuccessState> {
    /**
     * Only the progress entry has a null verificationCode, so the previews cover both null and
     * non-null codes.
     */
    override val values: Sequence<PaymentSuccessState> = sequenceOf(
        PaymentSuccessState(
            verificationCode = "1234",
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
            verificationCode = "1234",
            printTicket = true,
            showProgress = false,
            showCustomerSupportDialog = false
        ),
        PaymentSuccessState(
            verificationCode = "1234",
            printTicket = true,
            showProgress = false,
            showCustomerSupportDialog = true
        )
    )
}
