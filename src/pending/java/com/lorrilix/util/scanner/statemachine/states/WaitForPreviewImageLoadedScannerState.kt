/*
 * Waits briefly for the focused item's preview image before the grab handover. Entry fades in a
 * progress indicator and posts a 1000 ms timeout. Either a preview for the same code reporting its
 * image as loaded or the timeout calls finish. Only the first call starts the handover animation,
 * which then calls onAdvance.
 */
package com.lorrilix.util.scanner.statemachine.states

import android.os.Handler
import at.wirecube.additiveanimations.additive_animator.f_2
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanPreviewImageInfo
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.ScannerState
import kotlinx.android.synthetic.main.view_scan.view.*

class WaitForPreviewImageLoadedScannerState(
    private val scanView: ScanView,
    private val focusedScanInfo: ScanPreviewItem,
    private val stateCallback: WaitForPreviewImageLoadedStateCallback
): ScannerState {

    interface WaitForPreviewImageLoadedStateCallback {
        fun onAdvance()
    }

    // A Handler created without arguments uses the looper of the thread that constructs the state.
    private val handler = Handler()
    // Ensures that only the first of image load and timeout runs finish.
    private var alreadyAdvanced = false
    private val loadingTimeoutRunnable = Runnable {
        finish()
    }

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {}

    override fun onGainFocus(scanInfo: DecoderScanInfo) {}

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {}

    override fun onPreviewUpdate(previewItem: ScanPreview) {
        if (previewItem.code == focusedScanInfo.scanInfo.scannedCode.value) {
            // Finishes only when the preview has a value whose imageInfo is present and reports
            // isImageLoaded.
            previewItem.item.value?.imageInfo?.takeIf(ScanPreviewImageInfo::isImageLoaded)?.let {
                finish()
            }
        }
    }

    override fun onEnterState() {
        f_2.p(scanView.progressImageLoading)
            .alpha(1f)
            .start()
        // The timeout makes the state advance even if no loaded image ever arrives.
        handler.postDelayed(loadingTimeoutRunnable, 1000)
    }

    override fun onExitState() {}

    private fun finish() {
        if (alreadyAdvanced) {
            return
        }
        alreadyAdvanced = true
        // Removing the timeout here matters when the image load wins, so the timeout does not call
        // finish again later.
        handler.removeCallbacks(loadingTimeoutRunnable)

        // onAdvance is sent from the handover animation's callback rather than directly, and the
        // progress indicator fades out alongside.
        scanView.doPrepareGrabHandoverAnimation(
            focusedScanInfo,
            { stateCallback.onAdvance() },
            0L
        )

        f_2.p(scanView.progressImageLoading)
            .alpha(0f)
            .start()
    }

}
