/*
 * A ProductIntentFactory that turns off product details. It refuses presentation in every context
 * and returns a null Intent whatever arguments it is given, so callers get nothing to launch.
 */
package com.mineto.digital.msco.core.product

import android.content.Context
import android.content.Intent

import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.util.scanner.ScannedCode

object DoNotPresentProductDetailsFactory : ProductIntentFactory {
    override fun allowProductDetailsPresentation(presentationContext: ProductDetailsPresentationContext): Boolean = false

    override fun createIntent(context: Context, productId: String, source: CartItem.Source,
                              presentationContext: ProductDetailsPresentationContext,
                              scannedCode: ScannedCode?): Intent? = null
}
