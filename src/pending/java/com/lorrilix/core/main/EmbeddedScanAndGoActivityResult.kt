/*
 * Outcomes of the embedded scan-and-go activity: success with transaction details, exit after
 * store exit in the cart, or anything else.
 */
package com.lorrilix.core.main

sealed class EmbeddedScanAndGoActivityResult {

    data class SuccessResult(val transactionId: String, val orderDownloaded: Boolean) : EmbeddedScanAndGoActivityResult()

    object ExitedDetectedStoreInCartActivity : EmbeddedScanAndGoActivityResult()

    object UnknownResult : EmbeddedScanAndGoActivityResult()
}
