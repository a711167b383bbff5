/*
 * Drives the scanner screen through a chain of scan states, starting in a ready state and moving
 * on as each state reports an outcome. Every state is built with callbacks that call back into the
 * enter functions here, so the transitions are defined in this class rather than inside the
 * states. Codes passed to a new state usually first get their corners refreshed from the scan
 * view. Decoder and preview events reach only the current state, and only if it implements the
 * matching listener interface.
 */
package com.mineto.digital.msco.util.scanner.statemachine

import android.os.Handler
import android.os.Looper

import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.ScanPreview
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.statemachine.states.ErrorScanState
import com.mineto.digital.msco.util.scanner.statemachine.states.GrabbingScannerState
import com.mineto.digital.msco.util.scanner.statemachine.states.LoadingScanState
import com.mineto.digital.msco.util.scanner.statemachine.states.PulsingScannerState
import com.mineto.digital.msco.util.scanner.statemachine.states.ReadyForScanState
import com.mineto.digital.msco.util.scanner.statemachine.states.WaitForFocusCodeToLeaveFocusAreaScannerState
import com.mineto.digital.msco.util.scanner.statemachine.states.WaitForPreviewImageLoadedScannerState
import com.mineto.digital.msco.util.util.ConverterUtils

class AutoScanScannerStateMachine(
    private val scanView: IScanView,
    private val isAutoGrabbingEnabled: Boolean,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val dpToPxConverter: (dpValue: Float) -> Float = { ConverterUtils.convertDpToPx(it) },
    private val currentTimeMillis: () -> Long = { System.currentTimeMillis() },
    private val nanoTime: () -> Long = { System.nanoTime() }) : ScannerStateMachine {

    // Only enterState reassigns this after construction, so the current state is always the one
    // whose callbacks drive the next transition.
    var activeState: ScannerState = ReadyForScanState(scanView,
        { enterPulsingState(it) })
        private set

    private fun enterErrorState(
        code: DecoderScanInfo,
        error: ResourceError,
        grabCode: Boolean
    ) {
        // Grabbing in the error state is requested only when auto-grabbing is enabled and the
        // caller passes grabCode; leaving the error state always returns to ready.
        enterState(
            ErrorScanState(
                scanView, updateBarcodeCorners(code), error,
                isAutoGrabbingEnabled && grabCode,
                { enterReadyForScanState() }
            )
        )
    }

    private fun enterLoadingState(code: DecoderScanInfo) {
        enterState(
            LoadingScanState(
                scanView, code,
                { enterWaitForFocusedItemToLeaveFocusAreaState(updateBarcodeCorners(code)) },
                {
                    // A promotion response is not shown as an error; the flow skips straight to
                    // waiting for the code to leave the focus area.
                    if (it.type != ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION) {
                        enterErrorState(updateBarcodeCorners(code), it, false)
                    } else {
                        // The code is passed unrefreshed here because the wait-state entry
                        // function refreshes the corners itself.
                        enterWaitForFocusedItemToLeaveFocusAreaState(code)
                    }
                },
                { enterReadyForScanState() }
            )
        )
    }

    private fun enterPulsingState(code: DecoderScanInfo) {
        enterState(
            PulsingScannerState(
                scanView, updateBarcodeCorners(code),
                dpToPxConverter,
                currentTimeMillis,
                { onPreviewItemAvailable(it) },
                {
                    // Same promotion handling as in loading, but other errors set grabCode to true
                    // here, while errors from the loading state pass false.
                    if (it.type != ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION) {
                        enterErrorState(updateBarcodeCorners(code), it, true)
                    } else {
                        enterWaitForFocusedItemToLeaveFocusAreaState(code)
                    }
                },
                {
                    // Without auto-grabbing the code is never loaded; the flow only waits for it
                    // to leave focus before scanning again.
                    if (isAutoGrabbingEnabled) {
                        enterLoadingState(it)
                    } else {
                        enterWaitForFocusedItemToLeaveFocusAreaState(code)
                    }
                },
                { enterReadyForScanState() }
            )
        )
    }

    private fun enterReadyForScanState() {
        enterState(ReadyForScanState(scanView, { enterPulsingState(it) }))
    }

    // The old state is exited before the field changes and the new one is entered after, so
    // teardown always runs before setup. The initial state assigned at construction does not pass
    // through here, so this class never calls its onEnterState.
    private fun enterState(activeState: ScannerState) {
        this.activeState.onExitState()
        this.activeState = activeState
        this.activeState.onEnterState()
    }

    private fun enterWaitForFocusedItemToLeaveFocusAreaState(code: DecoderScanInfo) {
        enterState(
            WaitForFocusCodeToLeaveFocusAreaScannerState(
                scanView, updateBarcodeCorners(code), handler, nanoTime,
                { enterReadyForScanState() }
            )
        )
    }

    private fun enterWaitForPreviewImageLoadedState(previewItem: ScanPreviewItem) {
        enterState(
            WaitForPreviewImageLoadedScannerState(
                scanView, previewItem, handler,
                { enterWaitForFocusedItemToLeaveFocusAreaState(previewItem.scanInfo) }
            )
        )
    }

    private fun onPreviewItemAvailable(previewItem: ScanPreviewItem) {
        // For example, with auto-grabbing enabled but a non-grabbable item, the else branch runs
        // and no grab is attempted. On success the original previewItem, not the corner-updated
        // copy, is handed to the image-loading wait.
        if (isAutoGrabbingEnabled && previewItem.isGrabbable) {
            enterState(
                GrabbingScannerState(scanView,
                    previewItem.copy(
                        scanInfo = updateBarcodeCorners(previewItem.scanInfo)),
                    { enterWaitForPreviewImageLoadedState(previewItem) },
                    { enterWaitForFocusedItemToLeaveFocusAreaState(
                        updateBarcodeCorners(previewItem.scanInfo)) }
                )
            )
        } else {
            enterWaitForFocusedItemToLeaveFocusAreaState(
                updateBarcodeCorners(previewItem.scanInfo))
        }
    }

    // Asks the scan view for the same code with its latest corners inside the frame, so states see
    // current positions rather than those from first detection.
    private fun updateBarcodeCorners(code: DecoderScanInfo): DecoderScanInfo =
        scanView.scanInfoWithMostRecentCornersInsideFrame(code)

    // Events are silently dropped while the active state does not implement CodeScanListener.
    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        (activeState as? CodeScanListener)?.onCodeDetected(scanInfo, isInFocusArea)
    }

    override fun onGainFocus(scanInfo: DecoderScanInfo) {
        (activeState as? CodeScanListener)?.onGainFocus(scanInfo)
    }

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {
        (activeState as? CodeScanListener)?.onLoseFocus(scanInfo)
    }

    // Preview updates are dropped unless the active state implements PreviewUpdateListener.
    override fun onPreviewUpdate(scanPreview: ScanPreview) {
        (activeState as? PreviewUpdateListener)?.onPreviewUpdate(scanPreview)
    }
}
