/*
 * Holds the replaceable info view factory that ScanView reads, with DefaultScannerInfoViewFactory
 * as the initial value.
 */
package com.mineto.digital.msco.util.scanner

import com.mineto.digital.msco.util.util.mutableLazy

object ScannerInfoViewFactoryProvider {

    @JvmStatic
    var factory: ScannerInfoViewFactory by mutableLazy {
        DefaultScannerInfoViewFactory()
    }
}
