package com.mineto.digital.msco.corecompose.scanner

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toComposeRect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.flow.receiveAsFlow

class CameraScannerViewModel() : ViewModel() {
    /**
     * Rendezvous means send waits for a collector, so accepted codes are handed over one by one
     * and never buffered.
     */
    private val _barcodeScanned = Channel<String>(Channel.RENDEZVOUS)
    val barcodeScanned: Flow<String> = _barcodeScanned.receiveAsFlow()

    /**
     * Cleared after each accepted code and never set back to true in this class, so the caller
     * must re-enable it before the next code is emitted.
     */
    var processBarcodes = true
    private var lastScannedBarcode: String? = null
    private var lastProcessedBarcode: String? = null
    private var hasLastBarcodeLeftViewFinder = true
    private var viewFinderRect: Rect? = null
    private var barcodeLeftViewFinderTimeoutJob: Job? = null

    fun onViewFinderPositioned(viewFinderRect: Rect) {
        this.viewFinderRect = viewFinderRect
    }

    fun onBarcodeScanned(barcode: Barcode) {
        // without a bounding box or a view finder the barcode counts as centered
        val barcodeCenter = barcode.boundingBox?.toComposeRect()?.center
        val isBarcodeCenterInViewFinder = barcodeCenter?.let { viewFinderRect?.contains(it) } ?: true
        // A missing text becomes an empty string and is handled like any other code.
        val currentBarcode = barcode.rawValue.orEmpty()

        // Reads of A, A drop the first and pass the second. Off-center reads skip this check and
        // leave lastScannedBarcode unchanged.
        if(checkForErroneousBarcode(currentBarcode, isBarcodeCenterInViewFinder)) return

        // A code held centered keeps pushing its timeout back, so it is never counted as having
        // left and is never emitted twice.
        if (currentBarcode == lastProcessedBarcode && isBarcodeCenterInViewFinder) {
            restartBarcodeLeftViewFinderTimeout()
        }

        processBarcode(currentBarcode, isBarcodeCenterInViewFinder)
        hasProcessedCodeLeftViewFinder(currentBarcode, isBarcodeCenterInViewFinder)
    }

    // a centered barcode is only accepted once it was read twice in a row
    private fun checkForErroneousBarcode(
        currentBarcode: String,
        isBarcodeCenterInViewFinder: Boolean
    ): Boolean {
        if (isBarcodeCenterInViewFinder) {
            if (lastScannedBarcode != currentBarcode) {
                lastScannedBarcode = currentBarcode
                return true
            }
            lastScannedBarcode = currentBarcode
        }
        return false
    }

    private fun hasProcessedCodeLeftViewFinder(
        currentBarcode: String,
        isBarcodeCenterInViewFinder: Boolean
    ) {
        // set last barcode left view finder to true, if not in view finder and last processed code
        if (!isBarcodeCenterInViewFinder) {
            if (lastProcessedBarcode == currentBarcode) {
                barcodeLeftViewFinderTimeoutJob?.cancel()
                hasLastBarcodeLeftViewFinder = true
                lastProcessedBarcode = null
            }
        }
    }

    private fun processBarcode(currentBarcode: String, isBarcodeCenterInViewFinder: Boolean) {
        // skip barcode, if already processed
        val shouldProcess =
            processBarcodes && isBarcodeCenterInViewFinder && (hasLastBarcodeLeftViewFinder || lastProcessedBarcode != currentBarcode)

        if (shouldProcess) {
            // only process one barcode at a time
            processBarcodes = false

            lastProcessedBarcode = currentBarcode
            // reset barcode left view finder
            hasLastBarcodeLeftViewFinder = false

            // cancel timeout job and restart it
            restartBarcodeLeftViewFinderTimeout()

            // post processing
            viewModelScope.launch {
                // Suspends until collected; launched so the scan callback itself never waits.
                _barcodeScanned.send(currentBarcode)
            }
        }
    }

    private fun restartBarcodeLeftViewFinderTimeout() {
        barcodeLeftViewFinderTimeoutJob?.cancel()
        barcodeLeftViewFinderTimeoutJob = viewModelScope.launch {
            // assume that product code left the view finder region after timeout
            delay(400.milliseconds)
            hasLastBarcodeLeftViewFinder = true
            lastProcessedBarcode = null
        }
    }
}
