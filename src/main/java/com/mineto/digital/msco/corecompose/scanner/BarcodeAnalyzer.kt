package com.mineto.digital.msco.corecompose.scanner

import android.graphics.Rect
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Hands each barcode ML Kit finds in a camera frame, with its bounds in the frame, to
 * [onBarcodeDetected]. A barcode without bounds is skipped; the frame is closed once ML Kit is done.
 */
internal class BarcodeAnalyzer(
    private val onBarcodeDetected: (Barcode, Rect) -> Unit,
) : ImageAnalysis.Analyzer {
    private val scanner = BarcodeScanning.getClient()

    @androidx.annotation.OptIn(markerClass = [ExperimentalGetImage::class])
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image ?: return imageProxy.close()
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                barcodes.forEach { barcode -> barcode.boundingBox?.let { onBarcodeDetected(barcode, it) } }
            }
            .addOnCompleteListener { imageProxy.close() }
    }
}
