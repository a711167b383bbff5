/*
 * Builds a DefaultScannerInfoView for the requested type, passing the type by name and keeping the
 * other constructor defaults.
 */
package com.mineto.digital.msco.util.scanner

import android.content.Context

class DefaultScannerInfoViewFactory : ScannerInfoViewFactory {
    override fun createScannerInfoView(context: Context, type: ScannerInfoViewType): DefaultScannerInfoView {
        return DefaultScannerInfoView(context, type = type)
    }
}
