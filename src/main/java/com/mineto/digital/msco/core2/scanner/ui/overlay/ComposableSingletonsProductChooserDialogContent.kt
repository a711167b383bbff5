/*
 * Supplies the add-to-cart button label for the product chooser and a preview of the chooser
 * dialog content built from sample data.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState

internal val productChooserAddToCartButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.sc_scan_choose_product_add_to_cart_button))
}

/**
 * Preview state pairs the sample products with the string "123456". The first callback is empty
 * and the second ignores its ScannedProduct and String arguments, so no interaction takes effect.
 */
internal val productChooserDialogPreviewContent: @Composable () -> Unit = {
    ProductChooserDialogContent(
        ProductChooserState(
            ProductDetailPreviewData.getPreviewProducts(),
            "123456"
        ),
        { },
        { _: ScannedProduct, _: String -> }
    )
}
