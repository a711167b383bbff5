/*
 * Contract for deciding whether product details may open from a given origin, and for building the
 * Intent that opens them.
 */
package com.lorrilix.core.product

import android.content.Context
import android.content.Intent

import com.lorrilix.core.cart.CartItem
import com.lorrilix.util.scanner.ScannedCode

interface ProductIntentFactory {
    fun allowProductDetailsPresentation(presentationContext: ProductDetailsPresentationContext): Boolean
    /**
     * The scannedCode is nullable, so products reached without a scan can be opened too.
     */
    fun createIntent(context: Context, productId: String, source: CartItem.Source, presentationContext: ProductDetailsPresentationContext, scannedCode: ScannedCode?): Intent
}
