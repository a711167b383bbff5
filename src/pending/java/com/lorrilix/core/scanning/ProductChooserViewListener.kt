/*
 * Callback for a ProductChooserView: a picked product with its row image view, or cancellation.
 */
package com.lorrilix.core.scanning

import android.widget.ImageView
import com.lorrilix.core.ui_datamodel.UIProduct

interface ProductChooserViewListener {
    fun onProductSelected(product: UIProduct, source: ProductChooserView, imageView: ImageView)
    fun onCancelSelectingProduct(source: ProductChooserView)
}
