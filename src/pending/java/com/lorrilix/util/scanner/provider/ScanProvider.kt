/*
 * Sets the contract a camera scanning backend must meet. Callers register an info provider and
 * listeners, and set the allowed code types, focus preference and region of interest. They then
 * take the backend's View from createView and start and stop preview and decoding in pairs.
 * Decoded codes come back through ScanResultListener.onScan.
 */
package com.lorrilix.util.scanner.provider

import android.view.View
import com.lorrilix.util.scanner.ScannedCodeCorners
import com.lorrilix.util.scanner.ScannedCodeType
import f6.d_2

internal interface ScanProvider {

    enum class PreferredFocusLength {
        NEAR,
        FAR,
    }

    interface ScanResultListener {
        fun onScan(value: String, corners: ScannedCodeCorners, type: ScannedCodeType)
    }

    interface ScanLicenceListener {
        fun onLicenceExpired()
    }

    interface ScanInfoProvider {
        fun getScanViewSize(): d_2
    }

    fun setInfoProvider(scanInfoProvider: ScanInfoProvider)
    fun setResultListener(resultListener: ScanResultListener)
    fun setLicenceListener(licenceListener: ScanLicenceListener)
    fun setAllowedCodeTypes(types: Array<ScannedCodeType>)
    fun setPreferredFocusLength(preferredFocusLength: PreferredFocusLength)
    /**
     * Arguments come in the order height, left, top, width, not the usual left, top, width,
     * height, so implementations and callers must keep this order.
     */
    fun setSizeForROI(roiHeight: Int, left: Int, top: Int, roiWidth: Int)

    fun getSizeForROI(): d_2
    fun startCameraPreview()
    fun stopCameraPreview()
    fun startDecoding()
    fun stopDecoding()
    fun createView(): View
    fun switchTorch(on: Boolean)
    fun toggleFocus()
    fun playBeepSound()
}
