/*
 * Callbacks that ScannerView passes on from the scan view. onInfoViewChanged has an empty default,
 * so implementers may skip it, and ScannerView never calls it.
 */
package com.mineto.digital.msco.core.scanning

import android.widget.ImageView

import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannerInfoViewType

interface ScannerViewListener {
    fun onDetect(code: ScannedCode)
    fun onFocus(code: DecoderScanInfo, callback: ScanView.ScanPreviewItemLoadedCallback)
    fun onGrabFinished(previewItem: ScanPreviewItem, imageView: ImageView, grabHandoverCompleteCallback: Runnable)
    fun onInfoViewChanged(type: ScannerInfoViewType, isShown: Boolean) = Unit
    fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean)
}
