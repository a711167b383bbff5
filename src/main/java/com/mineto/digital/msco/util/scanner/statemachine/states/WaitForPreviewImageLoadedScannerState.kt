/*
 * Shows a full loading bar and waits up to 1000 ms for the focused item's preview image to load,
 * then starts the grab handover animation and empties the bar. finish is reached by a matching
 * preview update or by the timeout, whichever comes first.
 */
package com.mineto.digital.msco.util.scanner.statemachine.states

import android.os.Handler
import com.mineto.digital.msco.util.scanner.IScanView
import com.mineto.digital.msco.util.scanner.ScanPreview
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.statemachine.PreviewUpdateListener
import com.mineto.digital.msco.util.scanner.statemachine.ScannerState

class WaitForPreviewImageLoadedScannerState(
        private val scanView: IScanView,
        private val focusedPreviewItem: ScanPreviewItem,
        private val handler: Handler,
        private val onAdvance: () -> Unit
) : ScannerState, PreviewUpdateListener {

    private var loadingTimeoutRunnable: Runnable = Runnable { finish() }

    /**
     * Guards finish, so the timeout and a preview update arriving in either order cannot start the
     * handover twice.
     */
    private var alreadyAdvanced = false

    private fun finish() {
        if (alreadyAdvanced) return
        alreadyAdvanced = true
        handler.removeCallbacks(loadingTimeoutRunnable)
        // onAdvance goes to the view, so the animation decides when to advance rather than this
        // method.
        scanView.doPrepareGrabHandoverAnimation(focusedPreviewItem, onAdvance, 0L)
        scanView.animateProductImageViewLoadingBar(0f)
    }

    override fun onEnterState() {
        scanView.animateProductImageViewLoadingBar(1.0f)
        handler.postDelayed(loadingTimeoutRunnable, 1000)
    }

    override fun onPreviewUpdate(scanPreview: ScanPreview) {
        if (scanPreview.code == focusedPreviewItem.scanInfo.scannedCode.value &&
                scanPreview.item.value?.imageInfo?.isImageLoaded == true) {
            finish()
        }
    }

}
