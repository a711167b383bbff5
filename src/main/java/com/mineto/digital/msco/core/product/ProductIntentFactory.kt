/*
 * Decides whether product details may be shown in a presentation context, and builds the Intent
 * that shows them, which may be null.
 */
package com.mineto.digital.msco.core.product

import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.util.scanner.ScannedCode

interface ProductIntentFactory {
    fun allowProductDetailsPresentation(presentationContext: ProductDetailsPresentationContext): Boolean
    fun createIntent(
        context: Context,
        productId: String,
        source: CartItem.Source,
        presentationContext: ProductDetailsPresentationContext,
        scannedCode: ScannedCode?
    ): Intent?
}
