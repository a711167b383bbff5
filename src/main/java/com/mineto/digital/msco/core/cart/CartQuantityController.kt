package com.mineto.digital.msco.core.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.util.LifecycleAwareCallback

/**
 * Controller for managing the items in the cart from the shopping screens
 */
class CartQuantityController(
    private val context: Context,
    private val cartButton: CartButton,
    private val addToCartAnimationContainer: ViewGroup,
    elevation: Float
) {
    /**
     * Read once at construction, so later reassigning CartRepositoryProvider.repository does not
     * affect this controller.
     */
    private val cartRepository = CartRepositoryProvider.repository

    /**
     * Sets the elevation for the drawn (animated) image view of a product added to the cart
     */
    init {
        // The elevation is passed to the provider's animator rather than stored in this
        // controller.
        AddToCartAnimationProvider.animator.setAnimatedImageViewElevation(elevation)
    }

    /**
     * Adds an item to the cart/increments the quantity count and executes an animation to indicate ths added item
     *
     * @param scannedCode [ScannedCode] that holds the code data in the case that it has been scanned
     */
    fun addToCart(
        productId: String?,
        source: CartItem.Source?,
        scannedCode: ScannedCode?,
        isAutoScan: Boolean?,
        imageView: ImageView?,
        animationStartAction: Runnable?,
        animationEndAction: LifecycleAwareCallback<Unit>?
    ) {
        addToCart(
                productId,
                source,
                scannedCode,
                isAutoScan,
                addToCartAnimationContainer,
                imageView,
                animationStartAction,
                animationEndAction
        )
    }


    /**
     * Removes an item from the cart
     */
    fun removeFromCart(productId: String?) {
        // Throws NullPointerException on a null id. Unlike the overload with an image view, it
        // neither refreshes the cart button count nor animates.
        cartRepository.remove(productId!!)
    }

    /**
     * Removes an item from the cart and executes an animation to indicate ths removed item
     */
    fun removeFromCart(productId: String?, imageView: ImageView?) {
        // The count is refreshed before the animation starts, so the button shows the decrement at
        // once. Adding, by contrast, waits for the animation to end.
        cartRepository.removeOrDecrementQuantity(productId!!)
        cartButton.setQuantity(cartRepository.getNumberOfItemsInCart())
        AddToCartAnimationProvider.animator.doRemoveFromCartAnimation(context, addToCartAnimationContainer, imageView!!, cartButton)
    }

    /**
     * Adds an item to the cart/increments the quantity count and executes an animation to indicate ths added item
     *
     * @param scannedCode [ScannedCode] that holds the code data in the case that it has been scanned
     * @param container container in which the animation should be drawn
     */
    fun addToCart(
        productId: String?,
        source: CartItem.Source?,
        scannedCode: ScannedCode?,
        isAutoScan: Boolean?,
        container: ViewGroup,
        imageView: ImageView?,
        animationStartAction: Runnable?,
        animationEndAction: LifecycleAwareCallback<Unit>?
    ) {
        // A null isAutoScan throws NullPointerException. The item is already in the repository
        // before the animation starts, so the count read at the end includes it.
        cartRepository.addOrIncrementQuantity(productId,source, scannedCode, isAutoScan!!)
        AddToCartAnimationProvider.animator.doAddToCartAnimation(context,
                container,
                imageView!!,
                cartButton,
                animationStartAction,
                {
                    // this means we call setQuantity only when the animation ends
                    cartButton.setQuantity(cartRepository.getNumberOfItemsInCart())
                    animationEndAction?.onComplete(Unit)
                })
    }

    /**
     * Executes the "Add To Cart" animation without actually adding anything to the cart.
     * This is to be called in cases where we perform loyalty programs or other functionalities
     * that have to "pretend" to add something to cart.
     * @param container container in which the animation should be drawn
     */
    fun doAddVoucherToCartAnimation(
            container: ViewGroup?,
            imageView: ImageView?,
            animationStartAction: Runnable,
            animationEndAction: LifecycleAwareCallback<Unit>?) {

        // Gives the animator a non-null end action even when animationEndAction is null.
        val endActionWrapper = Runnable { animationEndAction?.onComplete(Unit) }

        // With the cart button hidden there is nothing to animate towards. Both actions still run,
        // start first, so callers always get their callbacks.
        if (cartButton.visibility == View.VISIBLE) {
            AddToCartAnimationProvider.animator.doAddToCartAnimation(context,
                    container ?: addToCartAnimationContainer,
                    imageView!!,
                    cartButton,
                    animationStartAction,
                    endActionWrapper)
        } else {
            animationStartAction.run()
            endActionWrapper.run()
        }
    }
}
