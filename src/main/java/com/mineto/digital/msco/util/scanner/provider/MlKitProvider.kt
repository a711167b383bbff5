/*
 * Camera barcode scanner that implements ScanProvider using CameraX and ML Kit. A private
 * LifecycleOwner drives the camera controller, so the camera runs while preview or decoding is
 * requested and stops once both are off. Frames are analysed on one background thread. There, ML
 * Kit results with non-empty values are converted to corners and a code type and, while decoding
 * is on, passed to the result listener on the UI thread. A tone generator exists only between
 * startDecoding and stopDecoding, so beeps outside that window make no sound.
 */
package com.mineto.digital.msco.util.scanner.provider

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.util.Size
import android.view.View
import android.view.ViewGroup

import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.mineto.digital.msco.util.thread.ThreadUtils
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.SoundPlayer

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class MlKitProvider(context: Context = ContextProvider.getContext()) : ScanProvider {

    private inner class ScannerLifecycle : LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle get() = registry

        /**
         * Recomputes the state from both flags on every call, so either start method alone runs
         * the camera, and both stop methods are needed to halt it.
         */
        fun update() {
            if (decoding.get() || previewing.get()) {
                Timber.d("start")
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            } else {
                Timber.d("stop")
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }

    private var listener: ScanProvider.ScanResultListener? = null
    private val barcodeScanner: BarcodeScanner =
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    64, // EAN-8
                    32, // EAN-13
                    1, // Code 128
                    128, // ITF
                    512, // UPC-A
                    1024, // UPC-E
                    4096, // Aztec
                    256, // QR code
                    16 // Data Matrix
                ).build()
        )
    private val lifecycle = ScannerLifecycle()
    private val overlayView = if (SHOW_DEBUG_OVERLAY) Overlay(context) else null
    /**
     * Bound at construction, so camera activity follows ScannerLifecycle rather than any screen's
     * lifecycle.
     */
    private val controller: LifecycleCameraController = LifecycleCameraController(context).also { it.bindToLifecycle(lifecycle) }
    private val decoding = AtomicBoolean(false)
    private val previewing = AtomicBoolean(false)
    /**
     * Created on the first createView and reused after that; it shows the controller's camera
     * output.
     */
    private val previewView: PreviewView by lazy {
        PreviewView(context).apply {
            controller = this@MlKitProvider.controller
        }
    }
    private var scanInfoProvider: ScanProvider.ScanInfoProvider? = null
    /**
     * The analyzer and ML Kit's result callback both run on this single thread, so frames are
     * handled one at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var toneGenerator: ToneGenerator? = null
    private var roiSize: Size? = null

    override fun createView(): View {
        // The one preview view is moved rather than rebuilt: it is detached from any earlier
        // parent first, because Android refuses to add a view that already has a parent.
        val viewGroup = previewView.parent as? ViewGroup
        viewGroup?.removeView(previewView)
        return previewView
    }

    override fun getSizeForROI(): Size? = roiSize

    override fun playBeepSound() {
        try {
            // Does nothing while no generator exists, that is, before startDecoding or after
            // stopDecoding.
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_BEEP)
        } catch (exception: Exception) {
            Timber.e("playBeepSound failed: $exception")
        }
    }

    override fun playErrorSound() {
        SoundPlayer.instance.play(SoundPlayer.SoundFile.ERROR_SOUND)
    }

    override fun setInfoProvider(scanInfoProvider: ScanProvider.ScanInfoProvider) {
        this.scanInfoProvider = scanInfoProvider
    }

    override fun setResultListener(resultListener: ScanProvider.ScanResultListener) {
        this.listener?.let {
            Timber.i("replacing existing resultListener (${it::class.simpleName}) with ${resultListener::class.simpleName}")
        }
        this.listener = resultListener
    }

    /**
     * Only the width and height are kept; getSizeForROI returns them as a Size.
     */
    override fun setSizeForROI(roiHeight: Int, left: Int, top: Int, roiWidth: Int) {
        roiSize = Size(roiWidth, roiHeight)
    }


    override fun startCameraPreview() {
        // getAndSet turns repeat calls into no-ops, so update runs only when the flag actually
        // changes.
        if (!previewing.getAndSet(true)) {
            lifecycle.update()
        }
    }

    override fun startDecoding() {
        // The generator is created only on the false-to-true change, so repeated calls make no
        // extra instances.
        if (!decoding.getAndSet(true)) {
            lifecycle.update()
            toneGenerator = ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME)
        }
    }

    override fun stopCameraPreview() {
        if (previewing.getAndSet(false)) {
            lifecycle.update()
        }
    }

    override fun stopDecoding() {
        // Release and clearing happen only on the true-to-false change, matching the single
        // creation in startDecoding.
        if (decoding.getAndSet(false)) {
            lifecycle.update()
            toneGenerator?.release()
            toneGenerator = null
        }
    }

    override fun switchTorch(on: Boolean) {
        controller.enableTorch(on)
    }

    init {
        controller.setImageAnalysisAnalyzer(
            executor,
            MlKitAnalyzer(
                listOf(barcodeScanner),
                1,
                executor,
            ) { e ->
                (e.getValue(barcodeScanner) as List<Barcode>?)
                    ?.filter {
                        // Results with a null or empty value are dropped, so rawValue is non-null at
                        // the !! below.
                        !it.rawValue.isNullOrEmpty()
                    }?.forEach {
                        val corners = convert(it.cornerPoints)
                        // The flag is checked on the analyzer thread for each result, but the
                        // listener is read later on the UI thread, so a listener set in between
                        // receives the result.
                        if (decoding.get()) {
                            ThreadUtils.dispatchToUiThread {
                                listener?.onScan(it.rawValue!!, corners, convert(it.format))
                            }
                        }
                    }
            },
        )
        // image analysis use case only
        controller.setEnabledUseCases(2)
    }
}
