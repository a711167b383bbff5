/*
 * Holder for the shared ScanProvider; its default is an MlKitProvider, and as a var it can be
 * replaced.
 */
package com.mineto.digital.msco.util.scanner.provider

import com.mineto.digital.msco.util.util.mutableLazy

object ScanProviderProvider {

    @JvmStatic
    var instance: ScanProvider by mutableLazy {
        MlKitProvider()
    }
}
