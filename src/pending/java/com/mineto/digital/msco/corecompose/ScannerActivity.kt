/*
 * Hosts the Compose scanner screen, passes each scanned barcode from the camera view model to the
 * product resolver, and relays the cart screen's outcome back to this activity's caller. Each
 * barcode from barcodeScanned triggers a resolver call, a vibration and a beep, and each
 * barcodeProcessed emission sets barcode processing back on in the camera view model. The tone
 * generator lives from onCreate to onDestroy. A cart success or exit-site event finishes this
 * activity with its own result.
 */
package com.mineto.digital.msco.corecompose

import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.h_2
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mineto.digital.msco.core.cart.CartActivityResultContract
import com.mineto.digital.msco.core.cart.CartResult
import com.mineto.digital.msco.corecompose.scanner.CameraScannerViewModel
import com.mineto.digital.msco.corecompose.scanner.ProductResolverViewModel
import com.mineto.digital.msco.corecompose.scanner.ScannerScreen
import com.mineto.digital.msco.corecompose.ui.theme.MscoTheme
import com.mineto.digital.msco.util.util.VibrationUtils
import kotlinx.coroutines.launch

class ScannerActivity : h_2() {
    private lateinit var toneGenerator: ToneGenerator

    /**
     * Both view models are scoped to this activity, so they survive configuration changes along
     * with any scanning state they hold.
     */
    internal val cameraScannerViewModel: CameraScannerViewModel by viewModels()
    internal val productResolverViewModel: ProductResolverViewModel by viewModels()

    // The callback is looked up on each result, as it is initialized after this launcher.
    internal val startCartActivityForResult = registerForActivityResult(
        CartActivityResultContract()
    ) { result ->
        cartActivityResultCallback.a(result!!)
    }

    private fun handleCartActivityCannotHandleExitDetectedSiteEvent() {
        // Code 3 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell this
        // outcome apart.
        setResult(3)
        finish()
    }

    private fun handlePaymentSuccessResult(result: CartResult.SuccessResult) {
        val resultIntent = Intent()
        // These extra keys are what the caller reads, so renaming any of them breaks that caller.
        resultIntent.putExtra("transaction_id_extra", result.transactionId)
        resultIntent.putExtra("order_downloaded_extra", result.orderDownloaded)
        resultIntent.putExtra("exit_gate_code_extra", result.exitGateCode)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private val cartActivityResultCallback = f.a_2<CartResult> { result ->
        when (result) {
            is CartResult.SuccessResult -> handlePaymentSuccessResult(result)
            is CartResult.CartActivityCannotHandleExitDetectedSiteEvent -> handleCartActivityCannotHandleExitDetectedSiteEvent()
            // Unknown and scan-open results keep this activity open on the scanner.
            CartResult.UnknownResult -> Unit
            is CartResult.ScanOpenResult -> Unit
        }
    }

    internal fun playBeepSound() {
        try {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP)
        } catch (e: Exception) {
            // Failures are only logged, so a missing beep never stops the scan flow.
            b31.a_2.a.c("playBeepSound failed: $e")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Volume 100 is the top of ToneGenerator's 0 to 100 range.
        toneGenerator = ToneGenerator(AudioManager.STREAM_SYSTEM, 100)
        setContent {
            MscoTheme {
                ScannerScreen(
                    onClose = this@ScannerActivity::finish,
                    onGoToCart = { startCartActivityForResult.a(null) },
                    onViewFinderPositioned = cameraScannerViewModel::onViewFinderPositioned,
                    onBarcodeScanned = cameraScannerViewModel::onBarcodeScanned,
                )
            }
        }
        lifecycleScope.launch {
            // Collection runs only while started and is cancelled on stop, so no barcodes are
            // resolved and no beeps play in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own coroutine because one collect suspends indefinitely and
                // would block the other.
                launch {
                    cameraScannerViewModel.barcodeScanned.collect { barcode ->
                        productResolverViewModel.onBarcodeScanned(barcode)
                        VibrationUtils.scanVibrate(this@ScannerActivity)
                        playBeepSound()
                    }
                }
                launch {
                    productResolverViewModel.barcodeProcessed.collect {
                        cameraScannerViewModel.setProcessBarcodes(true)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the tone generator frees its native resources when the activity is destroyed.
        toneGenerator.release()
    }
}
