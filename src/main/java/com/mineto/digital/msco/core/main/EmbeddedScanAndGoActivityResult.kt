/*
 * Lists the three outcomes the embedded scan-and-go activity can report to its caller.
 */
package com.mineto.digital.msco.core.main

sealed class EmbeddedScanAndGoActivityResult {

    data object SuccessResult : EmbeddedScanAndGoActivityResult()

    object ExitedDetectedStoreInCartActivity : EmbeddedScanAndGoActivityResult()

    object UnknownResult : EmbeddedScanAndGoActivityResult()
}
