/*
 * Animates a product image flying into a cart button, and back out again for removals, by laying a
 * reused ImageView copy over a container and animating that copy. doAddToCartAnimation waits until
 * the cart button has been laid out. It then takes a view from a lazily filled stack, places it
 * over the source with insertClonedImageView and runs performAddToCartAnimation. The end callback
 * removes the copy and pushes it back onto the stack. The remove animation starts the copy small
 * and transparent at the cart icon and moves it to the source image. The elevation set through
 * setAnimatedImageViewElevation lives in the companion object, so every instance shares it.
 */
package com.mineto.digital.msco.core.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.thread.ThreadUtils
import java.util.Stack

/**
 * Simple implementation that reuses the [ImageView] instances for the animation
 */
class DefaultAddToCartAnimator : AddToCartAnimator {

    companion object {

        /**
         * Shared by all instances and applied to each copy as it is positioned; it stays 0 until
         * setAnimatedImageViewElevation is called.
         */
        private var elevation = 0.0f

        /**
         * Resets the alpha and scale that a previous animation left on a pooled view, copies the
         * padding and the image or background, places the copy at the original's screen position
         * and adds it at the original's size.
         */
        fun insertClonedImageView(
            clonedView: ImageView,
            originalView: ImageView,
            container: ViewGroup
        ) {
            val positionOnScreen = IntArray(2)
            originalView.getLocationOnScreen(positionOnScreen)

            clonedView.apply {
                alpha = 1.0f
                scaleX = 1.0f
                scaleY = 1.0f
                setPadding(
                    originalView.paddingLeft,
                    originalView.paddingTop,
                    originalView.paddingRight,
                    originalView.paddingBottom
                )
                elevation = DefaultAddToCartAnimator.elevation
                // Screen coordinates are assigned to x and y, which are relative to the container,
                // so the copy covers the original only when the container starts at the screen's
                // top-left corner.
                x = positionOnScreen[0].toFloat()
                y = positionOnScreen[1].toFloat()
            }

            // Exactly one of drawable and background is copied and the other is cleared, so a
            // reused view never shows the previous item's image.
            if (originalView.drawable != null) {
                clonedView.setImageDrawable(originalView.drawable)
                clonedView.background = null
            } else {
                clonedView.setImageDrawable(null)
                clonedView.background = originalView.background
            }

            container.addView(clonedView, originalView.width, originalView.height)
        }

    }

    /**
     * Stack of idle views, null until first use; views created while it is empty are pushed back
     * here too, so it can grow beyond the initial size.
     */
    private var imageViewPool: Stack<ImageView>? = null

    private val INITIAL_IMAGE_VIEW_POOL_SIZE = 8

    /**
     * Creates the pool on first use; when the pool is empty, a new view is allocated rather than
     * waiting for one to be returned.
     */
    private fun getImageView(c: Context): ImageView {
        if (imageViewPool == null) {
            fillInitialViewPool(c)
        }
        return if (imageViewPool!!.size > 0) {
            imageViewPool!!.pop()
        } else {
            ImageView(c)
        }
    }

    /**
     * Only called from end callbacks that follow getImageView, so the pool already exists here.
     */
    private fun returnToStack(v: ImageView) {
        imageViewPool!!.add(v)
    }

    override fun doAddToCartAnimation(
        context: Context,
        container: ViewGroup,
        source: ImageView,
        cartButton: CartButton,
        startAction: Runnable?,
        endAction: Runnable?
    ) {
        // A GONE button, or one still at x 0, has no usable target, so the whole call is retried
        // every 10 ms for as long as that holds.
        if (cartButton.visibility == View.GONE || cartButton.x == 0f) {
            ThreadUtils.delayedOnUiThread(10) {
                doAddToCartAnimation(
                    context,
                    container,
                    source,
                    cartButton,
                    startAction,
                    endAction
                )
            }
            return
        }
        val clonedSourceImageView = getImageView(context)

        insertClonedImageView(clonedSourceImageView, source, container)

        // startAction runs once the copy is already in the container, before the movement starts.
        startAction?.run()

        // Posting lets the container take in the newly added copy before its position is animated.
        clonedSourceImageView.post {
            performAddToCartAnimation(clonedSourceImageView, cartButton, Runnable {
                // The copy is detached before it goes back to the pool, so it has no parent when
                // it is added to a container again.
                container.removeView(clonedSourceImageView)
                returnToStack(clonedSourceImageView)
                endAction?.run()
            })
        }
    }

    override fun doRemoveFromCartAnimation(
        context: Context,
        container: ViewGroup,
        sourceImageView: ImageView,
        cartButton: CartButton
    ) {
        // Centres the copy on the icon's top-left point: an icon at (300, 40) and a 100x80 source
        // give a copy at (250, 0), starting invisible at 10% scale.
        val positionOnScreen = IntArray(2)
        cartButton.cartIconImageView.getLocationOnScreen(positionOnScreen)
        val clonedSourceImageView = getImageView(context)
        clonedSourceImageView.apply {
            x = (positionOnScreen[0] - sourceImageView.width / 2).toFloat()
            y = (positionOnScreen[1] - sourceImageView.height / 2).toFloat()
            elevation = DefaultAddToCartAnimator.elevation
            setImageDrawable(sourceImageView.drawable)
            background = null
            alpha = 0.0f
            scaleX = 0.1f
            scaleY = 0.1f
        }

        container.addView(
            clonedSourceImageView,
            sourceImageView.width,
            sourceImageView.height
        )

        // Unlike the add path, there are no start or end actions; the callback only cleans up and
        // recycles the copy.
        performRemoveFromCartAnimation(
            clonedSourceImageView,
            sourceImageView,
            cartButton,
            Runnable {
                container.removeView(clonedSourceImageView)
                returnToStack(clonedSourceImageView)
            })
    }

    /**
     * Fills the pool of reusable image views if it doesn't exist yet
     */
    fun fillInitialViewPool(c: Context) {
        // Does nothing once the pool exists, so repeated calls keep the existing views.
        if (imageViewPool == null) {
            imageViewPool = Stack()
            for (i in 0 until INITIAL_IMAGE_VIEW_POOL_SIZE) {
                imageViewPool!!.add(ImageView(c))
            }
        }
    }

    /**
     * Moves the copy's centre to the middle of the cart icon, horizontally first and vertically
     * after a delay, while it rotates and grows. It then shrinks and fades out, the badge and icon
     * bounce, and only then does onAnimationDone run.
     */
    fun performAddToCartAnimation(
        insertedImageView: ImageView?,
        target: CartButton,
        onAnimationDone: Runnable
    ) {
        val positionOnScreen = IntArray(2)

        target.cartIconImageView.getLocationOnScreen(positionOnScreen)

        //the imageview shouldn't move to the top of the icon, but to the middle of it
        positionOnScreen[0] += target.cartIconImageView.width / 2
        // An icon at (300, 40) that is 48x48 gives a target centre of (324, 64).
        positionOnScreen[1] += target.cartIconImageView.height / 2

        CommonAnimator(800)
            .target(insertedImageView)
            .centerX(positionOnScreen[0].toFloat())
            .switchDuration(400)
            .rotation(30f)
            .scale(1.4f)
            .thenWithDelay(300)
            .setDuration(800)
            .centerY(positionOnScreen[1].toFloat())
            .thenWithDelay(100)
            .setDuration(400)
            .rotation(0f)
            .scale(0.1f)
            .switchDuration(600)
            .alpha(0f)
            .then()
            .setDuration(150)
            .targets(*arrayOf(target.cartBadgeTextView, target.cartIconImageView))
            .bounce(1.3f)
            .addEndAction {
                onAnimationDone.run()
            }
            .start()
    }

    /**
     * Bounces the badge and icon at once, separately from the copy, which fades in, grows and
     * moves to the source's screen position: vertically first, then horizontally after 100 ms.
     */
    fun performRemoveFromCartAnimation(
        insertedImageView: ImageView?,
        target: ImageView,
        cartButton: CartButton,
        onAnimationDone: Runnable
    ) {
        val positionOnScreen = IntArray(2)

        target.getLocationOnScreen(positionOnScreen)

        CommonAnimator(150)
            .targets(*arrayOf(cartButton.cartBadgeTextView, cartButton.cartIconImageView))
            .bounce(1.3f)
            .start()

        AdditiveAnimator(800)
            .target(insertedImageView)
            .y(positionOnScreen[1].toFloat())
            .alpha(1.0f)
            .rotation(30f)
            .scale(1.4f)
            .thenWithDelay(100)
            .rotation(0f)
            .scale(1f)
            .x(positionOnScreen[0].toFloat())
            .addEndAction {
                onAnimationDone.run()
            }
            .start()
    }

    /**
     * Writes the shared companion field, so every instance's next copy uses the new value.
     */
    override fun setAnimatedImageViewElevation(elevation: Float) {
        DefaultAddToCartAnimator.elevation = elevation
    }
}
