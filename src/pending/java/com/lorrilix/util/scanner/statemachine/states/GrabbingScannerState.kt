/*
 * Plays the grab animation of a preview item into the scan preview container, then picks the next
 * step when that animation ends. If the original item's image is loaded, or an item delivered
 * later through onPreviewUpdate has a loaded image, it runs the handover animation and calls
 * onAdvance. Otherwise it calls onLoadImage. Scan and focus events are ignored, and exit does
 * nothing.
 */
package com.lorrilix.util.scanner.statemachine.states

import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.ScannerState
import resources.R

class GrabbingScannerState(
        private val scanView: ScanView,
        private val previewItem: ScanPreviewItem,
        private val stateCallback: GrabbingScannerStateCallback) : ScannerState {

    /**
     * This is null until the first preview update. It is read only when the grab animation ends,
     * so updates that arrive during the animation are taken into account.
     */
    private var updatedPreviewItem: ScanPreviewItem? = null

    override fun onEnterState() {
        val scanInfo = previewItem.scanInfo

        scanView.animateGrabbingBarcode(scanInfo, scanView.findViewById<ConstraintLayout>(R.id.lsvScanPreviewContainer)) {
            // The original item wins when both images are loaded. If only the update's image is
            // loaded, the handover uses the update.
            when {
                previewItem.imageInfo?.isImageLoaded == true -> {
                    scanView.doPrepareGrabHandoverAnimation(previewItem, {
                        stateCallback.onAdvance()
                    }, 150)
                }
                updatedPreviewItem?.imageInfo?.isImageLoaded == true -> {
                    // previewItem is the fallback if the field became null between the check and
                    // this call.
                    scanView.doPrepareGrabHandoverAnimation(updatedPreviewItem ?: previewItem, {
                        stateCallback.onAdvance()
                    }, 150)
                }
                else -> {
                    stateCallback.onLoadImage()
                }
            }
        }
    }

    override fun onExitState() {}

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {}

    override fun onGainFocus(scanInfo: DecoderScanInfo) {}

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {}

    override fun onPreviewUpdate(previewItem: ScanPreview) {
        // Each update replaces the last one, and a null value clears it.
        updatedPreviewItem = previewItem.item.value as ScanPreviewItem?
    }

    /**
     * onAdvance follows the handover animation. onLoadImage is called when neither item has a
     * loaded image.
     */
    interface GrabbingScannerStateCallback {
        fun onAdvance()

        fun onLoadImage()
    }
}
