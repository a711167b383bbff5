/*
 * Describes how a product image is animated into or out of the cart button inside a root view,
 * with a setter for the animated image's elevation; only the add animation takes start and end
 * callbacks.
 */
package com.lorrilix.core.cart

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

interface AddToCartAnimator {
    fun setAnimatedImageViewElevation(elevation: Float)
    fun doAddToCartAnimation(
        context: Context,
        rootView: ViewGroup,
        productImageToAnimate: ImageView,
        cartButton: CartButton,
        startRunnable: Runnable,
        endRunnable: Runnable
    )
    fun doRemoveFromCartAnimation(
        context: Context,
        rootView: ViewGroup,
        productImageToAnimate: ImageView,
        cartButton: CartButton
    )
}
