/*
 * Idle state that shows the ready text and hands any barcode reaching the focus area, either by a
 * detection inside it or by focus being gained, to onCodeFocus.
 */
package com.mineto.digital.msco.util.scanner.statemachine.states

import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.scanner.statemachine.CodeScanListener
import com.mineto.digital.msco.util.scanner.statemachine.ScannerState

internal class ReadyForScanState(
    private val scanView: IScanView,
    private val onCodeFocus: (scanInfo: DecoderScanInfo) -> Unit
) : ScannerState, CodeScanListener {

    override fun onEnterState() {
        scanView.setScanInfoText(ScanView.ScanInfoText.READY)
    }

    /**
     * Detections outside the focus area are ignored here and leave the state unchanged.
     */
    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        if (isInFocusArea) onCodeFocus(scanInfo)
    }

    override fun onGainFocus(scanInfo: DecoderScanInfo) = onCodeFocus(scanInfo)
}
