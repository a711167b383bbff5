/*
 * Contract for a product view with cart quantity controls. It exposes its root view, quantity
 * control, product image and an optional age-verification view, takes a whole product binding, and
 * accepts separate quantity and price updates.
 */
package com.lorrilix.core.views.list_items

import android.view.View
import android.widget.ImageView
import com.lorrilix.core.views.quantity.CartQuantityLayout
import com.lorrilix.core.views.quantity.CartQuantityLayoutListener

interface AddToCartProductLayout {
    val view: View
    val quantityLayout: CartQuantityLayout
    val productImageView: ImageView
    val ageVerificationView: View?

    fun setCartQuantityListener(layoutListener: CartQuantityLayoutListener)

    fun bindProduct(productData: AddToCartProductLayoutData)

    fun updateQuantity(quantity: Int, animated: Boolean)

    fun updatePrice(
        discountedPrice: Double,
        basePrice: Double?,
        priceDescription: String?,
        pricePerUnit: String?,
        priceBold: Boolean,
    )
}
