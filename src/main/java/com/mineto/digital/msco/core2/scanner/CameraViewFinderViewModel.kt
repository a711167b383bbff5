/*
 * Filters ML Kit barcode detections and emits each accepted code once on barcodeScanned. A
 * detection is dropped unless its value matched the previous in-frame detection. It is sent only
 * while processBarcodes is true and the code's center lies inside the view finder rectangle. After
 * a send, the same value stays blocked until it is seen outside the view finder or goes unseen
 * inside it for 400 ms. Torch state is a separate StateFlow that callers toggle.
 */
package com.mineto.digital.msco.core2.scanner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.mlkit.vision.barcode.common.Barcode

import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType

import androidx.compose.ui.geometry.Rect

import androidx.compose.ui.graphics.toComposeRect

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraViewFinderViewModel(
    providedCoroutineScope: CoroutineScope? = null
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Falls back to viewModelScope when no scope is passed. Every coroutine here, including the
     * timeout jobs, runs in this scope.
     */
    private val coroutineScope: CoroutineScope =
        providedCoroutineScope ?: viewModelScope

    private val _torchLightEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val torchLightEnabled: StateFlow<Boolean> = _torchLightEnabled.asStateFlow()

    /**
     * Rendezvous channel: send suspends until a collector receives, and each code goes to one
     * collector.
     */
    private val _barcodeScanned: Channel<ScannedCode> = Channel()
    val barcodeScanned: Flow<ScannedCode> = _barcodeScanned.receiveAsFlow()

    /**
     * Value last seen inside the view finder. A code must appear there in two consecutive
     * detections to pass.
     */
    private var lastScannedBarcodeValue: String? = null

    /**
     * Value last sent, kept until the code leaves the view finder or the timeout clears it.
     */
    private var lastProcessedBarcodeValue: String? = null

    private var viewFinderRect: Rect? = null

    private var hasLastBarcodeLeftViewFinder: Boolean = true

    private var barcodeLeftViewFinderTimeoutJob: Job? = null

    /**
     * Cleared by each send. The enableScanner collector in init overwrites it with each emitted
     * value.
     */
    var processBarcodes: Boolean = true

    init {
        coroutineScope.launch {
            EnableScannerRepository
                .instance
                .enableScanner
                .collect { enableScanner ->
                    processBarcodes = enableScanner
                }
        }
    }

    fun onBarcodeScanned(barcode: Barcode) {
        // Treated as inside the view finder when the bounds or the view finder are not known
        val isBarcodeCenterInViewFinder =
            barcode.boundingBox
                ?.toComposeRect()
                ?.center
                ?.let { viewFinderRect?.contains(it) } ?: true
        // A missing raw value becomes an empty string and is filtered like any other value.
        val barcodeValue = barcode.rawValue ?: ""
        if (checkForErroneousBarcode(
                currentBarcode = barcodeValue,
                isBarcodeCenterInViewFinder = isBarcodeCenterInViewFinder,
            )
        ) {
            return
        }
        // While the last sent code stays in view, its 400 ms timeout keeps being pushed back, so
        // it cannot be sent again.
        if (barcodeValue == lastProcessedBarcodeValue && isBarcodeCenterInViewFinder) {
            restartBarcodeLeftViewFinderTimeout()
        }
        val type = toScannedCodeType(barcode.format)
        val scannedCode = ScannedCode(barcodeValue, type)
        processBarcode(scannedCode, isBarcodeCenterInViewFinder)
        hasProcessedCodeLeftViewFinder(barcodeValue, isBarcodeCenterInViewFinder)
    }

    /**
     * Turns the torch flag off when the observed lifecycle pauses.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        _torchLightEnabled.value = false
    }

    fun toggleTorchLight() {
        _torchLightEnabled.value = !_torchLightEnabled.value
    }

    fun onViewFinderPositioned(viewFinderRect: Rect) {
        this.viewFinderRect = viewFinderRect
    }

    private fun checkForErroneousBarcode(
        currentBarcode: String,
        isBarcodeCenterInViewFinder: Boolean
    ): Boolean {
        // Example: detections A, A, B inside give drop, pass, drop. Detections outside are never
        // dropped and leave the stored value unchanged.
        if (isBarcodeCenterInViewFinder) {
            if (lastScannedBarcodeValue != currentBarcode) {
                lastScannedBarcodeValue = currentBarcode
                return true
            }
            lastScannedBarcodeValue = currentBarcode
        }
        return false
    }

    private fun hasProcessedCodeLeftViewFinder(
        currentBarcode: String,
        isBarcodeCenterInViewFinder: Boolean
    ) {
        // Seeing the sent code outside the view finder unblocks it at once, without waiting for
        // the timeout.
        if (!isBarcodeCenterInViewFinder && lastProcessedBarcodeValue == currentBarcode) {
            barcodeLeftViewFinderTimeoutJob?.cancel()
            hasLastBarcodeLeftViewFinder = true
            lastProcessedBarcodeValue = null
        }
    }

    private fun processBarcode(scannedCode: ScannedCode, isBarcodeCenterInViewFinder: Boolean) {
        // Example: after A is sent, another A inside is refused until A has left. A B inside
        // passes once processBarcodes is true again.
        if (
            processBarcodes &&
            isBarcodeCenterInViewFinder &&
            (
                hasLastBarcodeLeftViewFinder ||
                    lastProcessedBarcodeValue != scannedCode.value
                )
        ) {
            processBarcodes = false
            lastProcessedBarcodeValue = scannedCode.value
            hasLastBarcodeLeftViewFinder = false
            restartBarcodeLeftViewFinderTimeout()
            // Launched because send suspends until the flow is collected, which would otherwise
            // block onBarcodeScanned.
            coroutineScope.launch {
                _barcodeScanned.send(scannedCode)
            }
        }
    }

    private fun restartBarcodeLeftViewFinderTimeout() {
        barcodeLeftViewFinderTimeoutJob?.cancel()
        barcodeLeftViewFinderTimeoutJob =
            coroutineScope.launch {
                // Runs only if no restart or exit cancels it first. After that, the last sent
                // value may be sent again.
                delay(400.milliseconds)
                hasLastBarcodeLeftViewFinder = true
                lastProcessedBarcodeValue = null
            }
    }

    /**
     * Maps the Barcode format constant to ScannedCodeType. -1 gives UNKNOWN and any unlisted value
     * gives OTHER.
     */
    private fun toScannedCodeType(barcodeFormat: Int): ScannedCodeType {
        return when (barcodeFormat) {
            32 -> ScannedCodeType.EAN_13
            64 -> ScannedCodeType.EAN_8
            256 -> ScannedCodeType.QR
            512 -> ScannedCodeType.UPC_A
            1024 -> ScannedCodeType.UPC_E
            1 -> ScannedCodeType.CODE_128
            2 -> ScannedCodeType.CODE_39
            4096 -> ScannedCodeType.AZTEC
            16 -> ScannedCodeType.DATA_MATRIX
            128 -> ScannedCodeType.ITF
            -1 -> ScannedCodeType.UNKNOWN
            else -> ScannedCodeType.OTHER
        }
    }
}
