/*
 * Shows a shimmering loading view while the focused barcode is animated into it, then acts once on
 * that code's preview: a value fills product details and ends in onSuccess, an error ends in
 * onError. A preview may arrive before or after the grab animation ends; it is stored and handled
 * whichever of the two comes last. The cancel button animates the loading away and calls onCancel.
 */
package com.mineto.digital.msco.util.scanner.statemachine.states

import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.ScanPreview
import com.mineto.digital.msco.util.scanner.statemachine.PreviewUpdateListener
import com.mineto.digital.msco.util.scanner.statemachine.ScannerState

internal class LoadingScanState(
    private val scanView: IScanView,
    private val focusedCode: DecoderScanInfo,
    private val onSuccess: () -> Unit,
    private val onError: (ResourceError) -> Unit,
    private val onCancel: () -> Unit
) : ScannerState, PreviewUpdateListener {

    /**
     * Together with wasFocusedObjectHandled, this lets handlePreview act only after the animation
     * has ended and at most once.
     */
    private var isGrabAnimationFinished = false
    private var wasFocusedObjectHandled = false
    /**
     * Holds the latest matching preview so it can be replayed at the end of the grab animation if
     * it came earlier.
     */
    private var focusedPreview: ScanPreview? = null

    override fun onEnterState() {
        scanView.startShimmer()
        scanView.showErrorLayout(show = false)

        scanView.setCancelLoadingButtonClickListener {
            scanView.animateLoadingCancel()
            onCancel()
        }

        //Don't show the product view at first, we'll reveal it after the animation is done
        scanView.showLoadingProductView(show = true)
        scanView.setLoadingProductViewAlpha(alpha = 0f)
        scanView.animateGrabbingBarcode(
            scanInfo = focusedCode,
            targetView = IScanView.GrabbingBarcodeAnimationTargetView.LOADING_PRODUCT_VIEW
        ) {
            isGrabAnimationFinished = true
            focusedPreview?.also { handlePreview(it) }
        }
    }

    override fun onExitState() {
        scanView.setCancelLoadingButtonClickListener(null)
        scanView.stopShimmer()
    }

    override fun onPreviewUpdate(scanPreview: ScanPreview) {
        // Previews for any other code are ignored and not stored.
        if (scanPreview.code != focusedCode.scannedCode.value) return
        focusedPreview = scanPreview
        handlePreview(scanPreview)
    }

    private fun handlePreview(preview: ScanPreview) {
        if (this.isGrabAnimationFinished && !this.wasFocusedObjectHandled) {
            if (preview.item.value == null && preview.item.error == null) return
            wasFocusedObjectHandled = true

            preview.item.value?.let { previewItem ->
                scanView.fillProductDetails(previewItem)

                // A grabbable item plays the success animation and calls onSuccess when it ends; a
                // non-grabbable one plays the cancel animation and calls onSuccess at once.
                if (previewItem.isGrabbable) scanView.animatePreviewLoadingSuccess(previewItem) {
                    onSuccess()
                }
                else {
                    scanView.animateLoadingCancel()
                    onSuccess()
                }
            }

            // A preview with neither a value nor an error returned above, leaving the single handling
            // for a later preview.
            preview.item.error?.let { error -> onError(error) }
        }
    }
}
