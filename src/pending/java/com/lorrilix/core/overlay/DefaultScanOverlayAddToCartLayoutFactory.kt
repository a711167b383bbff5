/*
 * Supplies the standard add-to-cart product layout for the scan overlay by building a
 * DefaultAddToCartProductLayout from the given context.
 */
package com.lorrilix.core.overlay

import android.content.Context
import com.lorrilix.core.views.list_items.AddToCartProductLayout
import com.lorrilix.core.views.list_items.DefaultAddToCartProductLayout

class DefaultScanOverlayAddToCartLayoutFactory : ScanOverlayAddToCartLayoutFactory {
    override fun createScanOverlayAddToCartLayout(context: Context): AddToCartProductLayout {
        return DefaultAddToCartProductLayout(context)
    }
}
