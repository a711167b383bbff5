package com.mineto.digital.msco.core.views.list_items

import android.view.View
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayout
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayoutListener

/**
 * Implementations expose both the root view and its quantity control, so callers can host the item
 * and wire the quantity directly.
 */
interface AddToCartProductLayout {
    val view: View
    val quantityLayout: CartQuantityLayout

    /**
     * Binds the given product data to the view.
     * @param productData the [AddToCartProductLayoutData] to bind.
     */
    fun bindProduct(productData: AddToCartProductLayoutData)

    /**
     * Sets a customer loyalty badge.
     * @param badgeContent the badge content.
     */
    fun setCustomerLoyaltyBadge(badgeContent: String?)

    /**
     * Sets the cart quantity listener.
     * @param layoutListener the [CartQuantityLayoutListener] to get notified about quantity changes.
     */
    fun setCartQuantityListener(layoutListener: CartQuantityLayoutListener)

    /**
     * Updates the current quantity.
     * @param quantity the quantity to set.
     * @param animated defines if the difference (to previous quantity) should be animated.
     */
    fun updateQuantity(quantity: Int, animated: Boolean)

    /**
     * basePrice is nullable. How a null base price or priceBold is rendered is left to each
     * implementation.
     */
    fun updatePrice(
        discountedPrice: Double,
        basePrice: Double?,
        priceBold: Boolean
    )
}
