/*
 * Shows a scan failure: it sets the error text, highlights the barcode frame and reveals the error
 * layout, either by a grab animation from the failed code into that layout or by the loading
 * view's error animation. Only after that animation ends, and only while the state is still
 * active, does it play the error sound and make the cancel button call onResetError. Leaving the
 * state disables the button and clears its listener.
 */
package com.mineto.digital.msco.util.scanner.statemachine.states

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.statemachine.ScannerState

internal class ErrorScanState(
    private val scanView: IScanView,
    private val codeForError: DecoderScanInfo,
    private val error: ResourceError,
    private val grabError: Boolean,
    private val onResetError: () -> Unit
) : ScannerState {

    /**
     * Cleared on exit so that an animation finishing after the state is left neither plays a sound
     * nor installs a listener.
     */
    private var isActive: Boolean = true

    override fun onEnterState() {
        scanView.enableCancelErrorButton(true)

        // Connection errors get a fixed no-network string; any other type shows the error's own
        // message.
        if (error.type == ResourceError.Type.CONNECTION) {
            scanView.setErrorText(R.string.sc_scan_error_no_network)
        } else {
            scanView.setErrorText(error.getMessage())
        }

        val onAnimationFinishedHandler = {
            if (isActive) {
                scanView.playErrorSound()
                // A click animates the error away before calling onResetError.
                scanView.setCancelErrorButtonClickListener {
                    scanView.animateErrorCancel()
                    onResetError()
                }
            }
        }

        scanView.animateBarcodeFrameHighlightOnError(200)
        scanView.showErrorLayout(true)
        // With a grab, the layout starts transparent while the grab animation runs toward it;
        // without one, it is fully opaque at once.
        if (grabError) {
            scanView.setErrorLayoutAlpha(0f)
            scanView.animateGrabbingBarcode(
                scanInfo = codeForError, targetView = IScanView.GrabbingBarcodeAnimationTargetView.ERROR_LAYOUT,
                onAnimationFinished = { onAnimationFinishedHandler() }
            )
        } else {
            scanView.setErrorLayoutAlpha(1f)
            scanView.animateLoadingProductViewOnError { onAnimationFinishedHandler() }
        }
    }

    override fun onExitState() {
        isActive = false
        scanView.animateBarcodeFrameHighlightOnError(100)
        scanView.enableCancelErrorButton(false)
        scanView.setCancelErrorButtonClickListener(null)
    }
}
