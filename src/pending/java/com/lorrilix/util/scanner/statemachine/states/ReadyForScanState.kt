/*
 * Idle state: shows the READY info text on entry and reports through onCodeFocus any code detected
 * inside the focus area or gaining focus, ignoring lost focus and previews.
 */
package com.lorrilix.util.scanner.statemachine.states

import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.ScannerState

class ReadyForScanState(
    private val scanView: ScanView,
    private val focusCallback: CodeFocusCallback
): ScannerState {

    interface CodeFocusCallback {
        fun onCodeFocus(code: DecoderScanInfo)
    }

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        // Detections outside the focus area are dropped here; onGainFocus reports without this
        // check.
        if (isInFocusArea) {
            focusCallback.onCodeFocus(scanInfo)
        }
    }

    override fun onGainFocus(scanInfo: DecoderScanInfo) {
        focusCallback.onCodeFocus(scanInfo)
    }

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {}

    override fun onPreviewUpdate(previewItem: ScanPreview) {}

    override fun onEnterState() {
        scanView.setScanInfoText(ScanView.ScanInfoText.READY)
    }

    override fun onExitState() {}

}
