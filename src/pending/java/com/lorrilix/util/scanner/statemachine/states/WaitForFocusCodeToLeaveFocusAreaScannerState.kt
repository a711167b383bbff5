/*
 * Waits after a grab until the focused code has stayed away from the focus area, then calls
 * onAdvance. A main-thread timer restarts on entry and whenever the focused code is seen in the
 * focus area or loses focus, so continued sightings keep postponing it. Any event about a
 * different code advances at once. Exit only clears isActive, which the timeout runnable checks
 * before acting.
 */
package com.lorrilix.util.scanner.statemachine.states

import android.os.Handler
import android.os.Looper
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.ScannerState
import ek0.e_2

class WaitForFocusCodeToLeaveFocusAreaScannerState(
    private val scanView: ScanView,
    private val focusedScanInfo: DecoderScanInfo,
    private val stateCallback: WaitForFocusCodeToLeaveFocusAreaScannerStateCallback
): ScannerState {


    interface WaitForFocusCodeToLeaveFocusAreaScannerStateCallback {
        fun onAdvance()
    }

    /**
     * Recomputed on every timer restart, so it is set from entry onward.
     */
    private var timerStartInstant: e_2? = null
    private var isActive = true

    /**
     * Bound to the main looper, so the timeout runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts at construction time and is replaced only by detections of the focused code inside
     * the focus area.
     */
    private var lastBarcodeInsideFrameDetectionInstant: e_2 = e_2.b0()
    private val mTimeoutRunnable = Runnable {
        // A runnable posted before exit is not removed, so this flag is what stops it from acting.
        if (!isActive) {
            // state already exited
            return@Runnable
        }

        // Either advances or restarts the timer, so the runnable keeps rescheduling itself until
        // this comparison holds or the state exits.
        if (lastBarcodeInsideFrameDetectionInstant.V(timerStartInstant) || lastBarcodeInsideFrameDetectionInstant == timerStartInstant) {
            stateCallback.onAdvance()
        } else {
            restartBarcodeTimer()
        }
    }

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        if (scanInfo.scannedCode.value != focusedScanInfo.scannedCode.value) {
            // other code in frame: advance
            stateCallback.onAdvance()
        } else if (isInFocusArea) {
            // The sighting is recorded and the timer restarted, which moves the deadline forward
            // while the code stays in the frame.
            lastBarcodeInsideFrameDetectionInstant = e_2.b0()
            restartBarcodeTimer()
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
            // other code in frame: advance
            stateCallback.onAdvance()
        }
    }

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {
        if (scanInfo.scannedCode.value == focusedScanInfo.scannedCode.value) {
            // focused code out of frame
            restartBarcodeTimer()
        } else {
            // other code lost: advance
            stateCallback.onAdvance()
        }
    }

    override fun onPreviewUpdate(previewItem: ScanPreview) {
    }

    private fun restartBarcodeTimer() {
        // Removing the pending runnable first keeps at most one timeout queued.
        handler.removeCallbacks(mTimeoutRunnable)
        timerStartInstant = e_2.b0().Z(1000)
        // The runnable fires 400 ms after each restart.
        handler.postDelayed(mTimeoutRunnable, 400)
    }

}
