/*
 * Receives decoder detections and focus changes; only detection must be implemented, and the focus
 * callbacks default to doing nothing.
 */
package com.mineto.digital.msco.util.scanner.statemachine

import com.mineto.digital.msco.util.scanner.DecoderScanInfo

interface CodeScanListener {

    fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean)

    fun onGainFocus(scanInfo: DecoderScanInfo) {}

    fun onLoseFocus(scanInfo: DecoderScanInfo) {}
}
