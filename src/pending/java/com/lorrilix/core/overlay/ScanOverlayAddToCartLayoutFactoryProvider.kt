/*
 * Holds the replaceable factory, which starts as the default factory.
 */
package com.lorrilix.core.overlay

object ScanOverlayAddToCartLayoutFactoryProvider {

    @JvmStatic
    var factory: ScanOverlayAddToCartLayoutFactory = DefaultScanOverlayAddToCartLayoutFactory()
}
