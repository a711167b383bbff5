/*
 * Shows a back-camera preview, runs each frame through a barcode analyzer, outlines the latest
 * detected barcode in red and passes every barcode to the caller. A lifecycle-bound controller
 * feeds the PreviewView, and analyzer callbacks write four Compose state values that place the
 * outline Box, so each detection recomposes the overlay.
 */
package com.mineto.digital.msco.corecompose.scanner

import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.google.mlkit.vision.barcode.common.Barcode

import androidx.camera.core.CameraSelector

@Composable
public fun CameraScanner(
    onBarcodeScanned: (Barcode) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val density = LocalDensity.current

    // Remembered so one controller survives recomposition; binding to the lifecycle owner starts
    // and stops the camera with it.
    val cameraController = remember {
        LifecycleCameraController(context).apply {
            bindToLifecycle(lifecycleOwner)
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        }
    }
    // Created once and attached to the controller, so the AndroidView factory always returns this
    // same view.
    val previewView = remember {
        PreviewView(context).apply {
            controller = cameraController
        }
    }
    // Outline starts at zero size, so nothing shows until the first barcode arrives.
    var cameraPreviewBoxOffsetX by remember { mutableStateOf(0.dp) }
    var cameraPreviewBoxOffsetY by remember { mutableStateOf(0.dp) }
    var cameraPreviewBoxWidth by remember { mutableStateOf(0.dp) }
    var cameraPreviewBoxHeight by remember { mutableStateOf(0.dp) }

    // Analyzes camera frames and outlines the area of the detected barcode
    LaunchedEffect(previewView) {
        // The main executor makes the state writes happen on the main thread; keying on
        // previewView installs the analyzer once.
        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(context),
            BarcodeAnalyzer { barcode, bounds ->
                with(density) {
                    // Bounds are pixels; at density 3.0, left 300 becomes 100.dp.
                    cameraPreviewBoxOffsetX = bounds.left.toDp()
                    cameraPreviewBoxOffsetY = bounds.top.toDp()
                    cameraPreviewBoxWidth = bounds.width().toDp()
                    cameraPreviewBoxHeight = bounds.height().toDp()
                }
                onBarcodeScanned(barcode)
            }
        )
    }

    Box {
        // The caller's modifier sizes only the preview, not the outline.
        AndroidView(factory = { previewView }, modifier = modifier.fillMaxSize())
        // Drawn after the preview so it sits on top, offset from the Box's top-left.
        Box(
            modifier = Modifier
                .offset(cameraPreviewBoxOffsetX, cameraPreviewBoxOffsetY)
                .width(cameraPreviewBoxWidth)
                .height(cameraPreviewBoxHeight)
                .border(2.dp, Color.Red)
        )
    }
}
