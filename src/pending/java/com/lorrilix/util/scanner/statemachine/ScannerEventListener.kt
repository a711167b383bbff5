/*
 * Declares the scanner events a listener receives: preview updates, focus gained or lost, and
 * detections flagged as inside the focus area or not.
 */
package com.lorrilix.util.scanner.statemachine

import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview

internal interface ScannerEventListener {
    fun onPreviewUpdate(previewItem: ScanPreview)
    fun onGainFocus(scanInfo: DecoderScanInfo)
    fun onLoseFocus(scanInfo: DecoderScanInfo)
    fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean)
}
