/*
 * Callbacks from AddToCartAdapter rows for adding, weight-based adding, removing, and showing
 * details of a UIProductWithQuantity.
 */
package com.lorrilix.core.search.category

import android.view.View
import android.widget.ImageView

import com.lorrilix.core.ui_datamodel.UIProductWithQuantity

interface CartItemListener {

    fun onAddItemToCart(
        item: UIProductWithQuantity,
        productImageView: ImageView,
        ageVerificationBadgeView: View?,
        quantityView: View?
    )
    /**
     * Called with the item alone, with no views, when the product uses weight input.
     */
    fun onAddWeightItemToCart(item: UIProductWithQuantity)
    fun onRemoveItemFromCart(item: UIProductWithQuantity, productImageView: ImageView)
    fun onShowItemDetails(item: UIProductWithQuantity)

}
