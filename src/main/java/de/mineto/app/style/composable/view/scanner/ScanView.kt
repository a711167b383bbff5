package de.mineto.app.style.composable.view.scanner

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.camera.CameraSettings

/**
 * A barcode scanner, which is wrapping the BarcodeView from the 'zxing' Android Barcode scanner.
 *
 * @param isScanning Boolean determines whether we are decoding or not.
 *
 * @param isResumed If the component should be resumed (i.e., if the camera stream should open) or not.
 *
 * @param onCodeScannedAction Called with the text of each decoded barcode.
 *
 * @param torchOn Boolean determines whether the flashlight for scanning is turned on or not
 */
@Composable
internal fun ScanView(
    isScanning: Boolean,
    isResumed: Boolean,
    onCodeScannedAction: (code: String) -> Unit,
    torchOn: Boolean,
    modifier: Modifier = Modifier
) {
    // The lambda is keyed on every input it reads, so changing any of them creates a new lambda.
    // AndroidView then reapplies decoding, resume state and torch together.
    val update: (barcodeView: BarcodeView) -> Unit = remember(isScanning, onCodeScannedAction, isResumed, torchOn) {
        {
            when (isScanning) {
                // A fresh callback is registered on each update, so it always captures the current
                // onCodeScannedAction.
                true -> it.startDecoding(onCodeScannedAction = onCodeScannedAction)
                else -> it.stopDecoding()
            }

            if (isResumed) it.resume() else it.pause()

            // The torch is set on every update, even when only another input changed.
            it.setTorch(torchOn)
        }
    }

    AndroidView(
        modifier = modifier,
        factory = {
            BarcodeView(it).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The factory runs once per view, so the decoder and camera settings are in place
                // before the first update.
                decoderFactory = DefaultDecoderFactory()
                cameraSettings = CameraSettings()
            }
        },
        update = update
    )
}

private fun BarcodeView.startDecoding(onCodeScannedAction: (code: String) -> Unit) = decodeContinuous(
    object : BarcodeCallback {
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) = Unit
        // Only the decoded text reaches the caller. Result points are ignored.
        override fun barcodeResult(result: BarcodeResult) = onCodeScannedAction(result.text)
    }
)
