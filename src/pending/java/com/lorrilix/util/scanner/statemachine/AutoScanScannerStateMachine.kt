/*
 * Runs the auto-scan flow as a state machine with exactly one active ScannerState. Each incoming
 * scanner event is forwarded to that state, and states move the machine only by calling the
 * callbacks they were given. Each callback invokes an enter method that builds the next state. The
 * cycle goes from ready to pulsing, then to loading, error, grabbing or image wait, on to waiting
 * for the code to leave the focus area, and back to ready. Before a code is handed to a new state,
 * updateBarcodeCorners refreshes it through scanView.
 */
package com.lorrilix.util.scanner.statemachine

import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.states.ErrorScanState
import com.lorrilix.util.scanner.statemachine.states.GrabbingScannerState
import com.lorrilix.util.scanner.statemachine.states.LoadingScanState
import com.lorrilix.util.scanner.statemachine.states.PulsingScannerState
import com.lorrilix.util.scanner.statemachine.states.ReadyForScanState
import com.lorrilix.util.scanner.statemachine.states.WaitForFocusCodeToLeaveFocusAreaScannerState
import com.lorrilix.util.scanner.statemachine.states.WaitForPreviewImageLoadedScannerState

internal class AutoScanScannerStateMachine(private val scanView: ScanView) : ScannerStateMachine {

    /**
     * The constructor does not call onEnterState on this first state, so onEnterInitialState must
     * run once before events arrive.
     */
    private var activeState: ScannerState = ReadyForScanState(scanView, object : ReadyForScanState.CodeFocusCallback {
        override fun onCodeFocus(code: DecoderScanInfo) {
            enterPulsingState(code)
        }
    })

    private fun enterErrorState(code: DecoderScanInfo, error: ResourceError, grabbable: Boolean)
    {
        // onResetError always returns to a fresh ReadyForScanState.
        enterState(ErrorScanState(scanView, updateBarcodeCorners(code), error, grabbable, object : ErrorScanState.ErrorScanStateCallback {
            override fun onResetError() {
                enterReadyForScanState()
            }
        }))
    }

    private fun enterLoadingState(code: DecoderScanInfo)
    {
        enterState(LoadingScanState(scanView, code, object : LoadingScanState.LoadingScanStateCallback {
            override fun onCancel() {
                enterReadyForScanState()
            }

            override fun onError(error: ResourceError) {
                // Errors here pass grabbable as false, while the same error arriving from
                // PulsingScannerState passes true.
                when(error.type) {
                    ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION -> {
                        // When the API responded with a promotion code we do not want to show any error
                        enterWaitForFocusedItemToLeaveFocusAreaState(code)
                    }
                    else -> {
                        enterErrorState(updateBarcodeCorners(code), error, false)
                    }
                }
            }

            override fun onSuccess() {
                enterWaitForFocusedItemToLeaveFocusAreaState(updateBarcodeCorners(code))
            }
        }))
    }

    private fun enterPulsingState(code: DecoderScanInfo)
    {
        // The next state depends on the pulsing state's callback: cancel returns to ready, onLoad
        // goes to loading, onSuccess goes to preview-item handling, and an error goes to the error
        // or wait state.
        enterState(PulsingScannerState(scanView, updateBarcodeCorners(code), object : PulsingScannerState.PulsingScannerStateCallback {

            override fun onCancel() {
                enterReadyForScanState()
            }

            override fun onError(error: ResourceError) {
                when(error.type) {
                    ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION -> {
                        // When the API responded with a promotion code we do not want to show any error
                        enterWaitForFocusedItemToLeaveFocusAreaState(code)
                    }
                    else -> {
                        enterErrorState(updateBarcodeCorners(code), error, true)
                    }
                }
            }

            // This parameter shadows the outer code, so the loading state gets the DecoderScanInfo
            // the pulsing state supplies.
            override fun onLoad(code: DecoderScanInfo) {
                enterLoadingState(code)
            }

            override fun onSuccess(previewItem: ScanPreviewItem) {
                onPreviewItemAvailable(previewItem)
            }
        }))
    }

    private fun enterReadyForScanState()
    {
        enterState(ReadyForScanState(scanView, object : ReadyForScanState.CodeFocusCallback {
            override fun onCodeFocus(code: DecoderScanInfo) {
                enterPulsingState(code)
            }
        }))
    }

    /**
     * The old state exits before the new one enters. activeState is reassigned before onEnterState
     * runs, so if the new state triggers a transition synchronously from onEnterState, the nested
     * enterState exits the correct state.
     */
    private fun enterState(state: ScannerState) {
        activeState.onExitState()
        activeState = state
        activeState.onEnterState()
    }

    private fun enterWaitForFocusedItemToLeaveFocusAreaState(code: DecoderScanInfo)
    {
        // onAdvance returns to ReadyForScanState, which closes the scan cycle.
        enterState(WaitForFocusCodeToLeaveFocusAreaScannerState(scanView, updateBarcodeCorners(code), object : WaitForFocusCodeToLeaveFocusAreaScannerState.WaitForFocusCodeToLeaveFocusAreaScannerStateCallback {
            override fun onAdvance() {
                enterReadyForScanState()
            }
        }))
    }

    private fun enterWaitForPreviewImageLoadedState(previewItem: ScanPreviewItem)
    {
        enterState(WaitForPreviewImageLoadedScannerState(scanView, previewItem, object : WaitForPreviewImageLoadedScannerState.WaitForPreviewImageLoadedStateCallback {
            override fun onAdvance() {
                // Continues with previewItem.scanInfo, which
                // enterWaitForFocusedItemToLeaveFocusAreaState refreshes through
                // updateBarcodeCorners.
                enterWaitForFocusedItemToLeaveFocusAreaState(previewItem.scanInfo)
            }
        }))
    }

    private fun onPreviewItemAvailable(previewItem: ScanPreviewItem) {
        // A grabbable item goes through GrabbingScannerState, which can either advance or ask to
        // wait for the preview image. A non-grabbable item skips straight to waiting for the code
        // to leave the focus area.
        if (previewItem.isGrabbable) {
            enterState(GrabbingScannerState(scanView, previewItem.withScanInfo(updateBarcodeCorners(previewItem.scanInfo)), object : GrabbingScannerState.GrabbingScannerStateCallback {
                override fun onAdvance() {
                    enterWaitForFocusedItemToLeaveFocusAreaState(updateBarcodeCorners(previewItem.scanInfo))
                }

                override fun onLoadImage() {
                    enterWaitForPreviewImageLoadedState(previewItem)
                }
            }))
        } else {
            enterWaitForFocusedItemToLeaveFocusAreaState(updateBarcodeCorners(previewItem.scanInfo))
        }
    }

    /**
     * Every transition that carries a code calls this, so the new state gets the DecoderScanInfo
     * that scanView returns for it instead of the one captured when the callback was created.
     */
    private fun updateBarcodeCorners(code: DecoderScanInfo): DecoderScanInfo {
        return scanView.scanInfoWithMostRecentCornersInsideFrame(code)
    }

    /**
     * Each event method only forwards to the current state, so how an event is handled depends
     * entirely on which state is active.
     */
    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        activeState.onCodeDetected(scanInfo, isInFocusArea)
    }

    /**
     * Only enters the current state and does not exit anything, so calling it more than once
     * enters the same state again.
     */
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
}
