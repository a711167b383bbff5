/*
 * Builds the info view that ScanView shows for a given info type.
 */
package com.mineto.digital.msco.util.scanner

import android.content.Context

interface ScannerInfoViewFactory {

    fun createScannerInfoView(context: Context, type: ScannerInfoViewType): ScannerInfoView
}
