/*
 * Default ProductIntentFactory that opens product details in ProductActivity and permits them
 * everywhere.
 */
package com.lorrilix.core.product

import android.content.Context
import android.content.Intent
import com.lorrilix.core.cart.CartItem
import com.lorrilix.util.scanner.ScannedCode

internal class DefaultProductIntentFactory : ProductIntentFactory {
    override fun createIntent(context: Context, productId: String, source: CartItem.Source, presentationContext: ProductDetailsPresentationContext, scannedCode: ScannedCode?): Intent {
        return ProductActivity.createIntent(context, productId, source, scannedCode)
    }

    /**
     * Returns true for every presentation context, so callers are never told to withhold product
     * details.
     */
    override fun allowProductDetailsPresentation(presentationContext: ProductDetailsPresentationContext) = true
}
