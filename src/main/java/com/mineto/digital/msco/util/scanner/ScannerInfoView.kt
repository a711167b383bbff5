package com.mineto.digital.msco.util.scanner

import android.view.View

/**
 * The info layer the scan view shows over the camera (e.g. scanning paused): its view and the
 * button that acts on it.
 */
interface ScannerInfoView {
    val view: View
    val actionButton: View
}
