/*
 * Drives the scanner UI through a chain of states and forwards every scan event to whichever state
 * is current. It starts in ReadyForScanState, where a focused code leads to PulsingScannerState.
 * From there a success or a promotion response leads to the wait-for-code-to-leave state, any
 * other error leads to ErrorScanState, and a cancel leads back to ready. The wait and error states
 * each return to ready through their callbacks. Every transition goes through enterState, so one
 * state is active at a time, and the initial state is entered only when onEnterInitialState is
 * called.
 */
package com.lorrilix.util.scanner.statemachine

import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.states.ErrorScanState
import com.lorrilix.util.scanner.statemachine.states.PulsingScannerState
import com.lorrilix.util.scanner.statemachine.states.ReadyForScanState
import com.lorrilix.util.scanner.statemachine.states.WaitForFocusCodeToLeaveFocusAreaScannerState

class SimpleScannerStateMachine(private val scanView: ScanView) : ScannerStateMachine {

    /**
     * The initial state is built here but not entered, so its onEnterState runs only through
     * onEnterInitialState. Its callback matches the one in enterReadyForScanState.
     */
    private var activeState: ScannerState = ReadyForScanState(scanView, object : ReadyForScanState.CodeFocusCallback {
        override fun onCodeFocus(code: DecoderScanInfo) {
            enterPulsingState(code)
        }
    })

    /**
     * Each event goes to the state that is active at call time, so a transition made inside a
     * handler affects only later events.
     */
    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        activeState.onCodeDetected(scanInfo, isInFocusArea)
    }

    override fun onEnterInitialState() {
        activeState.onEnterState()
    }

    override fun onGainFocus(scanInfo: DecoderScanInfo) {
        activeState.onGainFocus(scanInfo)
    }

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {
        activeState.onLoseFocus(scanInfo)
    }

    override fun onPreviewUpdate(previewItem: ScanPreview) {
        activeState.onPreviewUpdate(previewItem)
    }

    /**
     * Swaps in the latest corners that ScanView holds inside the frame, so a state draws where the
     * code is now rather than where it was first detected.
     */
    private fun updateBarcodeCorners(code: DecoderScanInfo): DecoderScanInfo {
        return scanView.scanInfoWithMostRecentCornersInsideFrame(code)
    }

    private fun enterReadyForScanState() {
        enterState(ReadyForScanState(scanView, object : ReadyForScanState.CodeFocusCallback {
            override fun onCodeFocus(code: DecoderScanInfo) {
                enterPulsingState(code)
            }
        }))
    }

    /**
     * The callbacks below capture the original code, not the refreshed one, so each later state
     * refreshes the corners again when it is entered.
     */
    private fun enterPulsingState(code: DecoderScanInfo) {
        enterState(PulsingScannerState(scanView, updateBarcodeCorners(code), object: PulsingScannerState.PulsingScannerStateCallback {
            override fun onSuccess(previewItem: ScanPreviewItem) {
                onPreviewItemAvailable(previewItem)
            }

            override fun onCancel() {
                enterReadyForScanState()
            }

            override fun onError(error: ResourceError) {
                // A promotion response skips the error UI and waits for the code to leave the
                // focus area. Every other error type shows ErrorScanState without grabbing.
                if (error.type != ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION) {
                    enterErrorState(updateBarcodeCorners(code), error)
                }else{
                    enterWaitForFocusedItemToLeaveFocusAreaState(code)
                }
            }

            override fun onLoad(code: DecoderScanInfo) {}
        }))
    }

    private fun enterErrorState(code: DecoderScanInfo, error: ResourceError) {
        enterState(ErrorScanState(scanView, updateBarcodeCorners(code), error, false, object : ErrorScanState.ErrorScanStateCallback {
            override fun onResetError() {
                enterReadyForScanState()
            }
        }))
    }

    private fun enterWaitForFocusedItemToLeaveFocusAreaState(code: DecoderScanInfo) {
        enterState(WaitForFocusCodeToLeaveFocusAreaScannerState(scanView, updateBarcodeCorners(code), object : WaitForFocusCodeToLeaveFocusAreaScannerState.WaitForFocusCodeToLeaveFocusAreaScannerStateCallback {
            override fun onAdvance() {
                enterReadyForScanState()
            }
        }))
    }

    /**
     * The success path ends in the same wait state as the promotion case, keyed on the preview
     * item's own scanInfo.
     */
    private fun onPreviewItemAvailable(previewItem: ScanPreviewItem) {
        enterWaitForFocusedItemToLeaveFocusAreaState(updateBarcodeCorners(previewItem.scanInfo))
    }

    /**
     * The old state exits before the field changes, so its teardown cannot touch the new state.
     * The field is set before onEnterState, so if the new state calls back and triggers a
     * transition during entry, that transition exits the new state.
     */
    private fun enterState(activeState: ScannerState) {
        this.activeState.onExitState()
        this.activeState = activeState
        this.activeState.onEnterState()
    }
}
