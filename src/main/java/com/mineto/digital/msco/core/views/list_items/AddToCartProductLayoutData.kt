/*
 * Pairs a product-with-quantity model with two module-internal display options: whether to
 * emphasize the single-item price, and an optional remove-last-piece mode.
 */
package com.mineto.digital.msco.core.views.list_items

import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.core.views.quantity.QuantityButton

data class AddToCartProductLayoutData(
    val uiProductWithQuantity: UIProductWithQuantity,
    internal val emphasizeSingleItemPrice: Boolean,
    internal val quantityMode: QuantityButton.RemoveLastPieceMode?
)
