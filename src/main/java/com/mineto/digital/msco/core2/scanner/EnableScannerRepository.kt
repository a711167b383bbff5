/*
 * Exposes a single lazily created instance holding a mutable boolean state flow that starts true.
 */
package com.mineto.digital.msco.core2.scanner

import kotlinx.coroutines.flow.MutableStateFlow

class EnableScannerRepository private constructor() {
    val enableScanner = MutableStateFlow(true)

    companion object {
        // Built on first access; the default synchronized lazy gives every thread this same
        // instance.
        val instance by lazy { EnableScannerRepository() }
    }
}
