/*
 * Supplies the scan overlay's add-to-cart product layout by building a
 * DefaultAddToCartProductLayout for the given context.
 */
package com.mineto.digital.msco.core.overlay

import android.content.Context

import com.mineto.digital.msco.core.views.list_items.AddToCartProductLayout
import com.mineto.digital.msco.core.views.list_items.DefaultAddToCartProductLayout

/**
 * Default [ScanOverlayAddToCartLayoutFactory] implementation which creates the default implementation of
 * [AddToCartProductLayout].
 */
class DefaultScanOverlayAddToCartLayoutFactory : ScanOverlayAddToCartLayoutFactory {
    override fun createScanOverlayAddToCartLayout(context: Context): AddToCartProductLayout {
        // Each call constructs a new layout and nothing is cached, so callers never share an
        // instance.
        return DefaultAddToCartProductLayout(context)
    }
}
