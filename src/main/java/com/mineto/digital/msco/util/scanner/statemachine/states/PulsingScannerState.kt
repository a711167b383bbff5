/*
 * Pulses over a focused barcode while its preview loads, then decides from each new detection
 * whether to succeed, start loading or cancel. Success or loading needs the same code, inside the
 * focus area, with its center within 3 dp of the previous detection. A loaded preview item leads
 * to onSuccess; otherwise onLoad fires once the code was first detected more than 300 ms ago.
 * Preview errors go to onError, and another code in the focus area, the code leaving it, or a loss
 * of focus cancels.
 */
package com.mineto.digital.msco.util.scanner.statemachine.states

import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.ScanPreview
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.distanceToPoint
import com.mineto.digital.msco.util.scanner.statemachine.CodeScanListener
import com.mineto.digital.msco.util.scanner.statemachine.PreviewUpdateListener
import com.mineto.digital.msco.util.scanner.statemachine.ScannerState

internal class PulsingScannerState(
    private val scanView: IScanView,
    private val focusedScanInfo: DecoderScanInfo,
    private val dpToPxConverter: (dp: Float) -> Float,
    private val currentTimeMillis: () -> Long,
    private val onSuccess: (previewItem: ScanPreviewItem) -> Unit,
    private val onError: (error: ResourceError) -> Unit,
    private val onLoad: (focusedInfo: DecoderScanInfo) -> Unit,
    private val onCancel: () -> Unit
) : ScannerState, CodeScanListener, PreviewUpdateListener {
    /**
     * Starts at the focused code's corners and is updated after every detection of that code, so
     * the 3 dp check compares consecutive detections.
     */
    private var lastCodeCorners = focusedScanInfo.corners
    private var scanPreviewItem: ScanPreviewItem? = null

    /**
     * Cleared on exit so that late preview updates no longer fill details or report errors.
     */
    private var isActive = true

    private fun focus(preview: ScanPreview) {
        preview.item.value?.also { previewItem ->
            scanView.fillProductDetails(previewItem)
            scanPreviewItem = previewItem
        }

        preview.item.error?.also { error -> onError(error) }
    }

    private fun shouldGrabCode(code: DecoderScanInfo): Boolean =
        lastCodeCorners.center.distanceToPoint(code.corners.center) <
                //Start animating when the center of the detected barcode is 3dp close to the barcode from the last detection
                dpToPxConverter(3.0f)

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        // A different code cancels only inside the focus area; outside it is ignored and does not
        // move lastCodeCorners.
        if (scanInfo.scannedCode.value != focusedScanInfo.scannedCode.value) {
            if (isInFocusArea) onCancel()
            return
        }

        if (!isInFocusArea) onCancel()
        else {
            if (shouldGrabCode(scanInfo)) {
                val wasPreviewLoaded = scanPreviewItem != null
                // Example: with detectionTS 1000, at time 1200 the check 1000 < 900 fails and
                // nothing loads; at 1400 it is 1000 < 1100, so onLoad runs.
                val wasFocusedCodeFound300MsAgo = focusedScanInfo.detectionTS < (currentTimeMillis() - 300)

                if (wasPreviewLoaded) onSuccess(scanPreviewItem!!)
                else if (wasFocusedCodeFound300MsAgo) onLoad(scanInfo)
            }
        }

        //Update the corners for center position comparing
        lastCodeCorners = scanInfo.corners
    }

    override fun onEnterState() {
        scanView.startPulsingAnimation()
        scanView.loadScannedObject(focusedScanInfo)
    }

    override fun onExitState() {
        scanView.cancelPulsingAnimation()
        isActive = false
    }

    override fun onGainFocus(scanInfo: DecoderScanInfo) {
        super.onGainFocus(scanInfo)
    }

    override fun onLoseFocus(scanInfo: DecoderScanInfo) = onCancel()

    override fun onPreviewUpdate(scanPreview: ScanPreview) {
        if (isActive && scanPreview.code == focusedScanInfo.scannedCode.value) focus(scanPreview)
    }
}
