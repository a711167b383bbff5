/*
 * Holds a single focused code while the search frame pulses, and decides whether to cancel, load
 * or succeed. On entry it starts the pulse and asks the view to load the scanned object. The
 * arriving previews fill the product details and keep the latest value. A detection grabs the code
 * once it is back in the focus area and its center has moved less than 3 dp since the previous
 * detection. The grab succeeds with the kept value or, without one, asks for loading. Exit stops
 * the pulse and sets isActive to false, so previews arriving after that are ignored.
 */
package com.lorrilix.util.scanner.statemachine.states

import android.animation.ValueAnimator
import android.view.View
import at.wirecube.additiveanimations.additive_animator.f_2
import at.wirecube.additiveanimations.additive_animator.v_2
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.distanceToPoint
import com.lorrilix.util.scanner.statemachine.ScannerState
import com.lorrilix.util.util.ConverterUtils
import ek0.e_2
import kotlinx.android.synthetic.main.view_scan.view.*
import res.R

class PulsingScannerState(
    private val scanView: ScanView,
    private val focusedScanInfo: DecoderScanInfo,
    private val stateCallback: PulsingScannerStateCallback
): ScannerState {

    /**
     * onLoad asks the owner to load the code, onSuccess hands over a preview value that is already
     * known, and onError and onCancel end the focus.
     */
    interface PulsingScannerStateCallback {
        fun onLoad(code: DecoderScanInfo)
        fun onSuccess(previewItem: ScanPreviewItem)
        fun onError(error: ResourceError)
        fun onCancel()
    }

    /**
     * Stays null until a preview with a value arrives; its presence selects onSuccess over onLoad
     * in onCodeDetected.
     */
    private var scanPreviewItem: ScanPreviewItem? = null
    private var isActive = true
    /**
     * Starts at the focused corners, so the first detection is compared with where the code was
     * when it gained focus.
     */
    private var lastCodeCorners = focusedScanInfo.corners

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {
        // A different code inside the focus area cancels; a different code outside it is ignored
        // and does not move lastCodeCorners.
        if (scanInfo.scannedCode.value != focusedScanInfo.scannedCode.value) {
            if (isInFocusArea) {
                // better luck next time
                stateCallback.onCancel()
            }
            return
        }

        // The focused code leaving the focus area cancels, but its corners are still recorded
        // below.
        if (!isInFocusArea) {
            stateCallback.onCancel()
        } else if (shouldGrabCode(scanInfo)) {
            val item = scanPreviewItem
            if (item != null) {
                stateCallback.onSuccess(item)
            } else if (focusedScanInfo.detectionInstant.V(e_2.b0().Y(300))) {
                stateCallback.onLoad(scanInfo)
            }
        }
        // Updated on every detection of the focused code, so the stability check compares
        // consecutive detections.
        lastCodeCorners = scanInfo.corners
    }

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {
        stateCallback.onCancel()
    }

    override fun onPreviewUpdate(previewItem: ScanPreview) {
        if (isActive && previewItem.code == focusedScanInfo.scannedCode.value) {
            focus(previewItem)
        }
    }

    override fun onGainFocus(scanInfo: DecoderScanInfo) {}

    override fun onEnterState() {
        startPulsingAnimation()
        scanView.loadScannedObject(focusedScanInfo)
    }

    override fun onExitState() {
        cancelPulsingAnimation()
        isActive = false
    }

    private fun cancelPulsingAnimation() {
        // The scale animations are cancelled first so that the endlessly repeating pulse stops
        // before conSearch is animated back to scale 1 over 200 ms.
        v_2.cancelAnimation(scanView.conSearch, View.SCALE_X)
        v_2.cancelAnimation(scanView.conSearch, View.SCALE_Y)
        f_2.p(scanView.conSearch)
            .setDuration(200)
            .scale(1f)
            .start()

        f_2.p(scanView.searchMagnifyingGlassOverlay)
            .setDuration(200)
            .alpha(0f)
            .start()

        // The frame image is reset at once, without animation.
        scanView.lsvBarcodeFrameImageView.scaleY = 1f
        scanView.lsvBarcodeFrameImageView.scaleX = 1f
    }

    private fun startPulsingAnimation() {
        scanView.setBarcodeHighlightTintColor(R.color.accentColorDarker)
        f_2.p(scanView.searchMagnifyingGlassOverlay)
            .setDuration(200)
            .alpha(1f)
            .start()

        // Scales conSearch to 1.05 over 300 ms and reverses, repeating until
        // cancelPulsingAnimation stops it.
        f_2.p(scanView.conSearch)
            .setDuration(300)
            .scale(1.05f)
            .setRepeatMode(ValueAnimator.REVERSE)
            .setRepeatCount(ValueAnimator.INFINITE)
            .start()
    }

    private fun shouldGrabCode(code: DecoderScanInfo): Boolean {
        val distance = distanceToPoint(lastCodeCorners.center, code.corners.center)
        // For example, a center shift smaller than 3 dp in pixels counts as steady and allows a
        // grab; a larger shift waits for a later detection.
        return distance < ConverterUtils.convertDpToPx(3f)
    }

    private fun focus(preview: ScanPreview) {
        // A value fills the details and is kept for a later grab; an error is forwarded to onError
        // straight away, and this state has no guard against calling it more than once.
        preview.item.value?.let {
            scanView.fillProductDetails(it)
            scanPreviewItem = it
        }

        preview.item.error?.let {
            stateCallback.onError(it)
        }
    }
}
