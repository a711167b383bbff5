/*
 * Bundles a product and its cart quantity with the display options that
 * AddToCartProductLayout.bindProduct receives.
 */
package com.lorrilix.core.views.list_items

import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.core.views.quantity.QuantityButton

data class AddToCartProductLayoutData(
    val uiProductWithQuantity: UIProductWithQuantity,
    val emphasizeSingleItemPrice: Boolean,
    val quantityMode: QuantityButton.RemoveLastPieceMode?
)
