package com.mineto.digital.msco.core.cart

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

interface AddToCartAnimator {
    /**
     * Animate the adding of a product to the cart
     *
     * @param context       to use when dealing with resources etc
     * @param container     container to add the newly created view to
     * @param source        source view to compute x, y and size from to use for the initial animation state
     * @param cartButton    the button that got pressed and will animate to reflect "quantity of product in cart" changes
     * @param startAction   to be performed when the animation starts
     * @param endAction     to be performed when the whole animation sequence is done
     */
    fun doAddToCartAnimation(
        context: Context,
        container: ViewGroup,
        source: ImageView,
        cartButton: CartButton,
        startAction: Runnable?,
        endAction: Runnable?
    )


    /**
     * Counterpart of doAddToCartAnimation. It takes no startAction or endAction, so callers cannot
     * hook into its start or end.
     */
    fun doRemoveFromCartAnimation(
        context: Context,
        container: ViewGroup,
        source: ImageView,
        cartButton: CartButton
    )

    /**
     * Set a desired elevation for the animated `ImageView` (before it's initial state is set since we might not know
     * the elevation of the source at that point)
     */
    fun setAnimatedImageViewElevation(elevation: Float)
}
