/*
 * Animates a product image flying into the cart button when it is added, and flying out of the
 * cart icon back to the product when it is removed. Each animation takes an ImageView from a pool,
 * places it in the given container as a copy of the source view, runs the animation, then removes
 * it from the container and pushes it back onto the pool. The add path waits until the cart button
 * is laid out, and runs the caller's onStart before and onEnd after the animation. Elevation is
 * held in a static field, so a value set through any instance applies to clones made by every
 * instance.
 */
package com.lorrilix.core.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.lorrilix.util.animation.CommonAnimator;
import com.lorrilix.util.thread.ThreadUtils;

import java.util.Stack;

public class DefaultAddToCartAnimator implements AddToCartAnimator {

    /**
     * Static, so one value is shared by all instances; each cloned view gets it.
     */
    private static float mElevation;
    /**
     * Stays null until the first getImageView call, because creating the views needs a Context.
     */
    private Stack<ImageView> mImageViewPool = null;
    private final int INITIAL_IMAGE_VIEW_POOL_SIZE = 8;

    public DefaultAddToCartAnimator() {
    }

    @NonNull
    private ImageView getImageView(@NonNull Context context) {
        if (mImageViewPool == null) {
            fillInitialViewPool(context);
        }

        // When the pool is empty a fresh view is created; it is still pushed back after its
        // animation, so the pool can grow past its initial eight views.
        if (mImageViewPool.size() > 0)
            return mImageViewPool.pop();

        return new ImageView(context);
    }

    public static void insertClonedImageView(@NonNull ImageView targetImageView, @NonNull ImageView sourceView, @NonNull ViewGroup container) {
        int[] coordinates = new int[2];

        sourceView.getLocationOnScreen(coordinates);

        // Pooled views keep whatever the last animation left behind (an add ends at scale 0.1 and
        // alpha 0), so these properties are reset before reuse.
        targetImageView.setAlpha(1);
        targetImageView.setScaleX(1F);
        targetImageView.setScaleY(1F);
        targetImageView.setElevation(mElevation);
        // Screen coordinates are used directly as the position inside the container, so the clone
        // covers the source only where the container's origin matches the screen's.
        targetImageView.setX(coordinates[0]);
        targetImageView.setY(coordinates[1]);

        // Whichever of drawable or background is not copied is cleared, so a reused view shows
        // nothing from its previous use.
        if (sourceView.getDrawable() != null) {
            targetImageView.setImageDrawable(sourceView.getDrawable());
            targetImageView.setBackground(null);
        } else {
            targetImageView.setImageDrawable(null);
            targetImageView.setBackground(sourceView.getBackground());
        }

        container.addView(targetImageView, sourceView.getWidth(), sourceView.getHeight());
    }

    private void returnToStack(@NonNull ImageView imageView) {
        mImageViewPool.add(imageView);
    }

    @Override
    public void doAddToCartAnimation(@NonNull Context context, @NonNull ViewGroup addToCartAnimationContainer,
                                     @NonNull ImageView sourceImageView, @NonNull CartButton cartButton,
                                     @Nullable Runnable onStart, @Nullable Runnable onEnd) {

        // The flight target is read from the cart icon's position, which is not yet valid before
        // layout, so the call reschedules itself every 10 ms for as long as the button is GONE or
        // its X is 0.
        if (cartButton.getVisibility() == View.GONE || cartButton.getX() == 0) {
            ThreadUtils.delayedOnUiThread(10, () -> doAddToCartAnimation(context,
                    addToCartAnimationContainer, sourceImageView, cartButton, onStart, onEnd));
        } else {
            if (onStart != null) {
                onStart.run();
            }

            ImageView clonedImageView = getImageView(context);

            insertClonedImageView(clonedImageView, sourceImageView, addToCartAnimationContainer);

            // Deferred to the view's message queue so the animation starts after the clone has
            // been added to the container.
            clonedImageView.post(() -> performAddToCartAnimation(clonedImageView, cartButton, () -> {
                // Removed from the container before it goes back to the pool, so it has no parent
                // when it is reused.
                addToCartAnimationContainer.removeView(clonedImageView);

                returnToStack(clonedImageView);

                if (onEnd != null) {
                    onEnd.run();
                }
            }));
        }
    }

    @Override
    public void doRemoveFromCartAnimation(@NonNull Context context, @NonNull ViewGroup addToCartAnimationContainer,
                                          @NonNull ImageView sourceImageView, @NonNull CartButton cartButton) {

        int[] coordinates = new int[2];

        cartButton.getCartIconImageView().getLocationOnScreen(coordinates);

        ImageView clonedImageView = getImageView(context);

        // Centres the clone on the icon's top-left corner; for example, a 100x80 source and an
        // icon at (500, 40) give (450, 0).
        clonedImageView.setX(coordinates[0] - (sourceImageView.getWidth() / 2));
        clonedImageView.setY(coordinates[1] - (sourceImageView.getHeight() / 2));
        clonedImageView.setElevation(mElevation);
        clonedImageView.setImageDrawable(sourceImageView.getDrawable());
        clonedImageView.setBackground(null);
        clonedImageView.setAlpha(0F);
        clonedImageView.setScaleX(0.1f);
        clonedImageView.setScaleY(0.1f);

        addToCartAnimationContainer.addView(clonedImageView, sourceImageView.getWidth(), sourceImageView.getHeight());

        // Unlike the add path, this starts at once, without waiting for the cart button's layout.
        performRemoveFromCartAnimation(clonedImageView, sourceImageView, cartButton, () -> {
            addToCartAnimationContainer.removeView(clonedImageView);
            returnToStack(clonedImageView);
        });
    }

    public void fillInitialViewPool(Context context) {
        if (mImageViewPool == null) {
            mImageViewPool = new Stack<>();
            for (int i = 0; i < INITIAL_IMAGE_VIEW_POOL_SIZE; i++) {
                ImageView imageView = new ImageView(context);
                mImageViewPool.add(imageView);
            }
        }
    }

    public void performAddToCartAnimation(@NonNull ImageView animatedImageView, @NonNull CartButton cartButton, @NonNull Runnable onEnd) {
        int[] coordinates = new int[2];

        cartButton.getCartIconImageView().getLocationOnScreen(coordinates);

        // Moves the target from the icon's top-left corner to its centre, which centerX and
        // centerY aim at.
        coordinates[0] += cartButton.getCartIconImageView().getWidth() / 2;
        coordinates[1] += cartButton.getCartIconImageView().getHeight() / 2;

        // The vertical move starts after a 300 ms delay, and the shrink to 0.1 and fade start
        // after a further 400 - 300 = 100 ms. The chained 150 ms bounce of badge and icon carries
        // the end action, so onEnd runs only after the bounce.
        long switchDuration = 400;
        long poorFrameThrottleDuration = 300;
        long throttleThroughDuration = switchDuration - poorFrameThrottleDuration;
        long finishingDuration = 150;
        long duration = 800;
        CommonAnimator cartItemAnimator = new CommonAnimator(duration)
                .target(animatedImageView)
                .centerX(coordinates[0])
                .switchDuration(switchDuration)
                .rotation(30)
                .scale(1.4f)
                .thenWithDelay(poorFrameThrottleDuration)
                .setDuration(duration)
                .centerY(coordinates[1])
                .thenWithDelay(throttleThroughDuration)
                .setDuration(switchDuration)
                .rotation(0)
                .scale(0.1f)
                .switchDuration(switchDuration + 200)
                .alpha(0f)
                .then()
                .setDuration(finishingDuration)
                .targets(cartButton.getCartBadgeTextView(), cartButton.getCartIconImageView())
                .bounce(1.3f)
                .addEndAction(view -> onEnd.run());
        cartItemAnimator.start();
    }

    public void performRemoveFromCartAnimation(@NonNull ImageView animatedImageView, @NonNull ImageView sourceImageView, @NonNull CartButton cartButton, @NonNull Runnable onEnd) {
        int[] coordinates = new int[2];

        sourceImageView.getLocationOnScreen(coordinates);

        // This bounce runs at once and on its own; onEnd is tied only to the flight animation
        // below.
        long duration = 150;
        CommonAnimator animator = new CommonAnimator(duration)
                .targets(cartButton.getCartBadgeTextView(), cartButton.getCartIconImageView())
                .bounce(1.3f);
        animator.start();

        long poorFrameThrottleDuration = 100;
        // First moves to the source's Y while fading in and growing; after 100 ms it moves to the
        // source's X and returns to scale 1 and rotation 0.
        new AdditiveAnimator(800)
                .target(animatedImageView)
                .y(coordinates[1])
                .alpha(1)
                .rotation(30)
                .scale(1.4f)
                .thenWithDelay(poorFrameThrottleDuration)
                .rotation(0)
                .scale(1)
                .x(coordinates[0])
                .addEndAction(view -> onEnd.run())
                .start();
    }

    @Override
    public void setAnimatedImageViewElevation(float elevationValue) {
        // Writes the static field, so clones made by every instance afterwards use this value.
        mElevation = elevationValue;
    }

}
