/*
 * Inputs for the exit-gate fragment factory: the code content, a QR-code flag and a runnable that
 * completes checkout.
 */
package com.mineto.digital.msco.core.payment.exit_gate

data class WaitForExitGateCheckoutParams(
    val codeContent: String,
    val useQRCode: Boolean,
    val completeCheckoutRunnable: Runnable
)
