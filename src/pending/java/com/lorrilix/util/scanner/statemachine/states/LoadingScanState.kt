/*
 * Runs the loading step after a code is grabbed. On entry it starts a shimmer, hides the error
 * layout, wires the cancel button and plays the grab animation on a transparent product view.
 * Previews for the focused code are stored as they arrive. The first preview carrying a value or
 * an error is handled only after the grab animation has finished, whichever of the two happens
 * last. Exit removes the cancel listener and stops the shimmer.
 */
package com.lorrilix.util.scanner.statemachine.states

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.ScannerState
import kotlinx.android.synthetic.main.view_scan.view.*

class LoadingScanState(
    private val scanView: ScanView,
    private val focusedCode: DecoderScanInfo,
    private val stateCallback: LoadingScanStateCallback
): ScannerState {

    // Outcomes reported to the owner: onSuccess after a product value, onError with a preview
    // error, and onCancel from the cancel button.
    interface LoadingScanStateCallback {
        fun onSuccess()
        fun onError(error: ResourceError)
        fun onCancel()
    }

    // Set when handlePreview acts, so later previews or the animation's end callback cannot handle
    // it again.
    private var wasFocusedObjectHandled = false
    // Latest matching preview, kept so the grab animation's end callback can handle a preview that
    // arrived while the animation was running.
    private var focusedPreview : ScanPreview? = null
    private var isGrabAnimationFinished = false

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {}

    override fun onGainFocus(scanInfo: DecoderScanInfo) {}

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {}

    override fun onPreviewUpdate(previewItem: ScanPreview) {
        // Matches on the focused code's scanned value, so previews for any other code are dropped
        // and never stored.
        if (previewItem.code != focusedCode.scannedCode.value) {
            return
        }
        focusedPreview = previewItem
        handlePreview(previewItem)
    }

    override fun onEnterState() {
        scanView.shimmerScanLoading.startShimmer()
        scanView.lsvErrorLayout.isGone = true
        // The cancel animation starts before the owner is told, so it begins while this state is
        // still current.
        scanView.btnScanLoadingCancel.setOnClickListener {
            scanView.animateLoadingCancel()
            stateCallback.onCancel()
        }

        scanView.lsvLoadingProductView.isVisible = true
        // Made visible but fully transparent before it is handed to the grab animation.
        scanView.lsvLoadingProductView.alpha = 0f
        scanView.animateGrabbingBarcode(
            focusedCode,
            scanView.lsvLoadingProductView
        ) {
            // The flag must be set before handlePreview runs, or its guard would return at once
            // and the stored preview would stay unhandled.
            isGrabAnimationFinished = true
            focusedPreview?.let { handlePreview(it) }
        }
    }

    override fun onExitState() {
        // Clearing the listener stops a later click from sending onCancel for a state that has
        // already exited.
        scanView.btnScanLoadingCancel.setOnClickListener(null)
        scanView.shimmerScanLoading.stopShimmer()
    }

    private fun handlePreview(preview: ScanPreview) {
        if (!isGrabAnimationFinished || wasFocusedObjectHandled) {
            return
        }
        // A preview with neither value nor error leaves the single handling for a later preview.
        if (preview.item.value == null && preview.item.error == null) {
            return
        }
        wasFocusedObjectHandled = true

        preview.item.value?.let {
            scanView.fillProductDetails(it)
            // A grabbable item waits for the success animation before onSuccess; otherwise the
            // cancel animation plays and onSuccess is sent at once.
            if (it.isGrabbable) {
                scanView.animatePreviewLoadingSuccess(it) {
                    stateCallback.onSuccess()
                }
            } else {
                scanView.animateLoadingCancel()
                stateCallback.onSuccess()
            }
        }
        // An error preview is forwarded unchanged to onError.
        preview.item.error?.let(stateCallback::onError)
    }

}
