/*
 * Receives scan preview updates, which the state machine forwards only to states implementing
 * this.
 */
package com.mineto.digital.msco.util.scanner.statemachine

import com.mineto.digital.msco.util.scanner.ScanPreview

interface PreviewUpdateListener {

    fun onPreviewUpdate(scanPreview: ScanPreview)
}
