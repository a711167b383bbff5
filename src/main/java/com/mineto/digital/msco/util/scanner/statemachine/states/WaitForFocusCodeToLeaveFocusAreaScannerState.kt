/*
 * Watches the focused barcode and calls onAdvance once it has stayed out of the focus area for 400
 * ms, or as soon as any other code is reported. Each in-area detection and each focus loss of the
 * focused code reposts the timeout on the shared handler, so the 400 ms count starts again. Exit
 * does not remove the pending runnable; it clears isActive, and the runnable checks that flag
 * first.
 */
package com.mineto.digital.msco.util.scanner.statemachine.states

import android.os.Handler
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.statemachine.CodeScanListener
import com.mineto.digital.msco.util.scanner.statemachine.ScannerState

class WaitForFocusCodeToLeaveFocusAreaScannerState(
        private val scanView: IScanView,
        private val focusedScanInfo: DecoderScanInfo,
        private val handler: Handler,
        private val nanoTime: () -> Long,
        private val onAdvance: () -> Unit
) : ScannerState, CodeScanListener {

    private var timerStartNanoTime: Long = 0
    private var isActive = true
    private var lastBarcodeInsideFrameDetectionNanoTime: Long = nanoTime()

    /**
     * Runs 400 ms after the last restart. A detection stamped strictly after the timer start
     * restarts the wait; otherwise the code counts as gone and the state advances.
     */
    private val mTimeoutRunnable = Runnable {
        if (!isActive)
            return@Runnable

        if (lastBarcodeInsideFrameDetectionNanoTime >= timerStartNanoTime &&
                lastBarcodeInsideFrameDetectionNanoTime != timerStartNanoTime) {
            restartBarcodeTimer()
        } else {
            onAdvance()
        }
    }

    private fun restartBarcodeTimer() {
        handler.removeCallbacks(mTimeoutRunnable)
        // Stamped at this call, so only a detection stamped after it counts as newer.
        timerStartNanoTime = nanoTime()
        handler.postDelayed(mTimeoutRunnable, 400)
    }

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        when {
            // A different code ends the wait at once, inside the focus area or not; the focused
            // code seen outside the area changes nothing.
            scanInfo.scannedCode.value != focusedScanInfo.scannedCode.value -> onAdvance()
            isInFocusArea -> {
                lastBarcodeInsideFrameDetectionNanoTime = nanoTime()
                restartBarcodeTimer()
            }
        }
    }

    override fun onEnterState() {
        restartBarcodeTimer()
        scanView.animateLoadingCancel()
    }

    override fun onExitState() {
        isActive = false
    }

    override fun onGainFocus(scanInfo: DecoderScanInfo) {
        if (scanInfo.scannedCode.value != focusedScanInfo.scannedCode.value) {
            onAdvance()
        }
    }

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {
        if (scanInfo.scannedCode.value == focusedScanInfo.scannedCode.value) {
            restartBarcodeTimer()
        } else {
            onAdvance()
        }
    }

}
