package com.mineto.digital.msco.core.product

import android.content.Context
import android.content.Intent

import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.util.scanner.ScannedCode

/**
 * The default product intent factory that creates intents to [ProductActivity]s.
 * Every product details are allowed to be displayed by the client by default.
 */
class DefaultProductIntentFactory : ProductIntentFactory {

    /**
     * True for every context, so product details are never suppressed.
     */
    override fun allowProductDetailsPresentation(presentationContext: ProductDetailsPresentationContext) = true

    /**
     * presentationContext is not passed on, so the cart and the scan overlay get the same intent.
     */
    override fun createIntent(context: Context, productId: String, source: CartItem.Source, presentationContext: ProductDetailsPresentationContext, scannedCode: ScannedCode?): Intent =
        ProductActivity.createIntent(context, productId, source, scannedCode)

}
