/*
 * Closed set of scanner outcomes: success with transaction details, leaving the detected-store
 * cart screen, or anything unrecognised.
 */
package com.mineto.digital.msco.corecompose

@ExperimentalMscoApi
public sealed class ScannerActivityResult {
    @ExperimentalMscoApi
    public data class SuccessResult(
        val transactionId: String,
        private val orderDownloaded: Boolean,
        val exitGateCode: String?,
    ) : ScannerActivityResult()

    @ExperimentalMscoApi
    public data object ExitedDetectedStoreInCartActivity : ScannerActivityResult()

    @ExperimentalMscoApi
    public data object UnknownResult : ScannerActivityResult()
}
