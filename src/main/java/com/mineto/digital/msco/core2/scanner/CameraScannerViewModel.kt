/*
 * Filters camera barcode detections so that a code is emitted on barcodeScanned only once per
 * appearance in the view finder. A detection counts only when its bounding-box center is inside
 * the view finder and the same value was also the previous in-finder detection. After an emit,
 * that value stays locked until it is seen outside the view finder or goes unseen inside it for
 * 400 ms. Nothing more is emitted until processBarcodes is set true again.
 */
package com.mineto.digital.msco.core2.scanner

import com.google.mlkit.vision.barcode.common.Barcode

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toComposeRect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CameraScannerViewModel : ViewModel() {

    private val _barcodeScanned = Channel<String>()
    val barcodeScanned = _barcodeScanned.receiveAsFlow()

    private var viewFinderRect: Rect? = null
    private var lastProcessedBarcode: String? = null
    private var lastScannedBarcode: String? = null
    private var hasLastBarcodeLeftViewFinder: Boolean = true
    private var barcodeLeftViewFinderTimeoutJob: Job? = null

    var processBarcodes = true

    /**
     * Returns true on the first in-finder sighting of a value that differs from the previous
     * in-finder one, so frames A, B, B reject A and the first B and accept the second B;
     * out-of-finder detections are never rejected and do not update lastScannedBarcode.
     */
    private fun checkForErroneousBarcode(currentBarcode: String, isBarcodeCenterInViewFinder: Boolean): Boolean {
        var isErroneousBarcode = false

        if (isBarcodeCenterInViewFinder) {
            if (lastScannedBarcode != currentBarcode)
                isErroneousBarcode = true

            lastScannedBarcode = currentBarcode
        }

        return isErroneousBarcode
    }

    private fun hasProcessedCodeLeftViewFinder(currentBarcode: String, isBarcodeCenterInViewFinder: Boolean) {
        // A processed code seen outside the view finder unlocks at once, without waiting for the
        // timeout.
        if (!isBarcodeCenterInViewFinder && lastProcessedBarcode == currentBarcode) {
            barcodeLeftViewFinderTimeoutJob?.cancel()
            hasLastBarcodeLeftViewFinder = true
            lastProcessedBarcode = null
        }
    }

    private fun processBarcode(currentBarcode: String, isBarcodeCenterInViewFinder: Boolean) {
        if (processBarcodes &&
            isBarcodeCenterInViewFinder && (hasLastBarcodeLeftViewFinder || lastProcessedBarcode != currentBarcode)
        ) {
            // Blocks further emits until processBarcodes is set true again from outside this
            // class.
            processBarcodes = false
            lastProcessedBarcode = currentBarcode
            hasLastBarcodeLeftViewFinder = false
            restartBarcodeLeftViewFinderTimeout()
            viewModelScope.launch {
                _barcodeScanned.send(currentBarcode)
            }
        }
    }

    private fun restartBarcodeLeftViewFinderTimeout() {
        barcodeLeftViewFinderTimeoutJob?.cancel()
        barcodeLeftViewFinderTimeoutJob = viewModelScope.launch {
            // Each in-finder sighting of the last processed value restarts this wait, so it only
            // fires after 400 ms without one and then unlocks that value.
            delay(400.milliseconds)
            hasLastBarcodeLeftViewFinder = true
            lastProcessedBarcode = null
        }
    }

    fun onBarcodeScanned(barcode: Barcode) {
        // Without bounding box or view finder, the barcode counts as being in the view finder
        val isBarcodeInViewFinder =
            barcode.boundingBox?.toComposeRect()?.center
                ?.let { viewFinderRect?.contains(it) } ?: true
        val barcodeValue = barcode.rawValue ?: ""
        if (checkForErroneousBarcode(barcodeValue, isBarcodeInViewFinder))
            return

        if (barcodeValue == lastProcessedBarcode && isBarcodeInViewFinder)
            restartBarcodeLeftViewFinderTimeout()

        processBarcode(barcodeValue, isBarcodeInViewFinder)

        hasProcessedCodeLeftViewFinder(barcodeValue, isBarcodeInViewFinder)
    }

    fun onViewFinderPositioned(viewFinderRect: Rect) {
        this.viewFinderRect = viewFinderRect
    }
}
