/*
 * Contract for a barcode scanning backend. It supplies a camera view, starts and stops preview and
 * decoding separately, controls the torch and sounds, and reports each decoded code with its
 * corners and type.
 */
package com.mineto.digital.msco.util.scanner.provider

import android.util.Size
import android.view.View

import com.mineto.digital.msco.util.scanner.ScannedCodeCorners
import com.mineto.digital.msco.util.scanner.ScannedCodeType

interface ScanProvider {

    interface ScanResultListener {
        fun onScan(value: String, corners: ScannedCodeCorners, type: ScannedCodeType)
    }

    interface ScanInfoProvider {
        val scanViewSize: Size
    }

    fun createView(): View
    fun getSizeForROI(): Size?
    fun playBeepSound()
    fun playErrorSound()
    fun setInfoProvider(scanInfoProvider: ScanInfoProvider)
    fun setResultListener(resultListener: ScanResultListener)
    /**
     * The parameters come in the order height, left, top, width.
     */
    fun setSizeForROI(
        roiHeight: Int,
        left: Int,
        top: Int,
        roiWidth: Int
    )
    fun startDecoding()
    fun stopDecoding()
    fun switchTorch(on: Boolean)
    fun startCameraPreview()
    fun stopCameraPreview()
}
