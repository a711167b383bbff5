/*
 * Animates the grabbed barcode into the scan preview container, then either hands over to the
 * item's loaded image or asks for the image to be loaded. Previews that arrive in the meantime are
 * kept for that choice.
 */
package com.mineto.digital.msco.util.scanner.statemachine.states

import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.ScanPreview
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.statemachine.PreviewUpdateListener
import com.mineto.digital.msco.util.scanner.statemachine.ScannerState

internal class GrabbingScannerState(
    private val scanView: IScanView,
    private val previewItem: ScanPreviewItem,
    private val onLoadImage: () -> Unit,
    private val onAdvance: () -> Unit
) : ScannerState, PreviewUpdateListener {
    /**
     * This is the latest item from onPreviewUpdate. An update without a value resets it to null.
     */
    private var updatedPreviewItem: ScanPreviewItem? = null

    override fun onEnterState() {
        scanView.animateGrabbingBarcode(
            scanInfo = previewItem.scanInfo,
            targetView = IScanView.GrabbingBarcodeAnimationTargetView.SCAN_PREVIEW_CONTAINER
        ) {
            if (previewItem.imageInfo?.isImageLoaded == true || updatedPreviewItem?.imageInfo?.isImageLoaded == true) {
                // An updated item is used only if its image is loaded; otherwise the original,
                // which is then the loaded one.
                scanView.doPrepareGrabHandoverAnimation(
                    previewItem = updatedPreviewItem?.takeIf { it.imageInfo?.isImageLoaded == true } ?: previewItem,
                    onAnimationFinished = onAdvance,
                    grabHandoverDelay = 150L
                )
            } else {
                // Reached only when neither item has a loaded image, so onLoadImage runs whether
                // or not an update arrived.
                if (updatedPreviewItem == null) {
                    onLoadImage()
                } else if (updatedPreviewItem?.imageInfo?.isImageLoaded != true) {
                    onLoadImage()
                }
            }
        }
    }

    override fun onPreviewUpdate(scanPreview: ScanPreview) {
        updatedPreviewItem = scanPreview.item.value
    }
}
