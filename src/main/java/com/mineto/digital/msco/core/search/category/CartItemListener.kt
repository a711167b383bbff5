/*
 * Callbacks through which a product list reports add, remove and detail requests; the nullable
 * views identify parts of the tapped row, such as its image.
 */
package com.mineto.digital.msco.core.search.category

import android.view.View
import android.widget.ImageView
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity

interface CartItemListener {
    fun onAddItemToCart(
        productWithQuantity: UIProductWithQuantity,
        productImageView: ImageView?,
        ageVerificationBadgeView: View?, quantityView: View?
    )

    fun onAddActionInputProductToCart(productWithQuantity: UIProductWithQuantity)

    fun onShowItemDetails(productWithQuantity: UIProductWithQuantity)

    fun onRemoveItemFromCart(
        productWithQuantity: UIProductWithQuantity,
        productImageView: ImageView
    )
}
