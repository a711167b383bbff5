package com.mineto.digital.msco.core2.scanner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

/**
 * Stands in for the camera scanner, a device: the camera's preview that decodes the barcodes it
 * sees. This one shows an empty preview; a code handed to [CameraStandIn.scan] reaches each scanner
 * on screen as a decoded barcode, and the torch it was asked for is kept in [CameraStandIn.torchOn].
 */
object CameraStandIn {
    private val scanners = mutableListOf<(Result) -> Unit>()

    var torchOn: Boolean = false
        internal set

    /** The camera sees [text] (e.g. a store's check-in code). */
    fun scan(text: String) {
        scanners.toList().forEach { it(Result(text, null, null, BarcodeFormat.QR_CODE)) }
    }

    internal fun add(scanner: (Result) -> Unit) { scanners += scanner }

    internal fun remove(scanner: (Result) -> Unit) { scanners -= scanner }
}

@Composable
fun CameraScanner(
    isTorchOn: Boolean,
    onBarcodeScanned: (Result) -> Unit,
    customDecodeFormats: Array<Int>? = null,
    modifier: Modifier = Modifier,
) {
    val current by rememberUpdatedState(onBarcodeScanned)
    DisposableEffect(Unit) {
        val scanner: (Result) -> Unit = { current(it) }
        CameraStandIn.add(scanner)
        onDispose { CameraStandIn.remove(scanner) }
    }
    SideEffect { CameraStandIn.torchOn = isTorchOn }
    Box(modifier = modifier.fillMaxSize())
}
