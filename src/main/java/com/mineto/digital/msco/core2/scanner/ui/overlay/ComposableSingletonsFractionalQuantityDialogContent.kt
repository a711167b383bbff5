/*
 * Holds a reusable composable lambda that shows the localized add-to-cart label inside a button's
 * row content.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R

internal val fractionalQuantityAddToCartButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.sc_scan_choose_product_add_to_cart_button))
}
