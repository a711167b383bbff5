/*
 * Callbacks from ProductChooserView: one for the chosen product with its row image, one for
 * cancelling.
 */
package com.mineto.digital.msco.core.scanning

import android.widget.ImageView
import com.mineto.digital.msco.core.product.detail.ProductDetail

interface ProductChooserViewListener {

    fun onProductSelected(product: ProductDetail, source: ProductChooserView, imageView: ImageView)

    fun onCancelSelectingProduct(source: ProductChooserView)
}
