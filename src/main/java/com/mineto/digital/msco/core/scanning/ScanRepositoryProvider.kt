/*
 * Exposes one shared, reassignable ScanRepository built by mutableLazy.
 */
package com.mineto.digital.msco.core.scanning

import com.mineto.digital.msco.util.util.mutableLazy

object ScanRepositoryProvider {
    @JvmStatic
    var repository: ScanRepository by mutableLazy { ScanRepository() }
}
