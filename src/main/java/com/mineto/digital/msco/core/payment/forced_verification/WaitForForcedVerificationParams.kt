/*
 * Fragment inputs: the barcode content and the exit-gate spot-check flag, both saved when the
 * fragment saves its state.
 */
package com.mineto.digital.msco.core.payment.forced_verification

data class WaitForForcedVerificationParams(
    val codeContent: String,
    val selectedForSpotCheckAtExitGate: Boolean
)
