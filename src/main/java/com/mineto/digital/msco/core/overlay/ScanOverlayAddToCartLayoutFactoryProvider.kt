/*
 * Holds a replaceable ScanOverlayAddToCartLayoutFactory that defaults to
 * DefaultScanOverlayAddToCartLayoutFactory.
 */
package com.mineto.digital.msco.core.overlay

import com.mineto.digital.msco.util.util.mutableLazy

object ScanOverlayAddToCartLayoutFactoryProvider {

    @JvmStatic
    var factory: ScanOverlayAddToCartLayoutFactory by mutableLazy { DefaultScanOverlayAddToCartLayoutFactory() }
}
