package com.lorrilix.core.cart;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrilix.util.scanner.ScannedCode;
import com.lorrilix.util.util.LifecycleAwareCallback;

import kotlin.Unit;

/**
 * This CartQuantityController adds and removes products to and from the cart.
 * When adding products to the cart a callback can be registered.
 * The artificial UI change in form of animations will be done before the callback is called. When the UI animation finished the callback will be invoked.
 */
public class CartQuantityController {
    private final CartRepository mCartRepository;
    private final Context mContext;
    private final CartButton mCartButton;
    private final ViewGroup mAddToCartAnimationContainer;

    /**
     * Null unless set through the setter; while null, every add and remove runs directly without
     * interception.
     */
    private CartQuantityChangeAnimationInterceptor mCartQuantityChangeAnimationInterceptor;

    public CartQuantityController(@NonNull Context context, @NonNull CartButton cartButton,
                                  @NonNull ViewGroup addToCartAnimationContainer, float animatedImageViewElevation) {
        // The repository is fetched once here, and every add, remove and quantity read in this
        // controller goes through it.
        mCartRepository = CartRepositoryProvider.getRepository();

        mContext = context;
        mCartButton = cartButton;
        mAddToCartAnimationContainer = addToCartAnimationContainer;

        // The elevation is passed to the animator and not kept by this controller.
        AddToCartAnimationProvider.getAnimator().setAnimatedImageViewElevation(animatedImageViewElevation);
    }


    /**
     * Adds a product to cart. The item is added and the add to cart animation is started.
     * The callback is invoked once the animation has finished.
     *
     * @param productTag    represents the product tag
     * @param cartItemSource represents used CartItem.Source
     * @param scannedCode    represents scanned code
     * @param scanBoxMode    represents used ScanBoxMode
     * @param imageView      the imageView from the ItemView from which we want to use the image for the animation
     * @param onStart        Runnable which gets executed on the start of the corresponding add to cart animation
     * @param lifecycleAwareCallback callback invoked when the add to cart animation has finished
     */
    public void addToCart(@NonNull String productTag, @Nullable CartItem.Source cartItemSource,
                          @Nullable ScannedCode scannedCode, @Nullable Boolean scanBoxMode,
                          @NonNull ImageView imageView, @Nullable Runnable onStart,
                          @Nullable LifecycleAwareCallback<Unit> lifecycleAwareCallback) {
        // Uses the animation container given at construction.
        addToCart(productTag, cartItemSource, scannedCode, scanBoxMode, mAddToCartAnimationContainer, imageView, onStart, lifecycleAwareCallback);
    }

    /**
     * removes a product from the cart
     *
     * @param productTag       represents the product tag of the product
     * @param imageView        the imageView from the ItemView from which we want to use the image for the animation
     */
    public void removeFromCart(@NonNull String productTag, @NonNull ImageView imageView) {
        // Uses the animation container given at construction.
        removeFromCart(productTag, mAddToCartAnimationContainer, imageView);
    }

    /**
     * Sets an animation interceptor for cart quantity change animations.
     *
     * @param cartQuantityChangeAnimationInterceptor an interceptor for cart quantity change animation interception.
     */
    public void setCartQuantityChangeAnimationInterceptor(CartQuantityChangeAnimationInterceptor cartQuantityChangeAnimationInterceptor) {
        this.mCartQuantityChangeAnimationInterceptor = cartQuantityChangeAnimationInterceptor;
    }

    /**
     * Adds a product to cart. The item is added and the add to cart animation is started.
     * The callback is invoked once the animation has finished.
     *
     * @param productTag    represents the product tag
     * @param cartItemSource represents used CartItem.Source
     * @param scannedCode    represents scanned code
     * @param scanBoxMode    represents used ScanBoxMode
     * @param container      the custom ViewGroup for the animation layer
     * @param sourceView     the sourceView from the ItemView from which we want to use the image for the animation
     * @param onStart        Runnable which gets executed on the start of the corresponding add to cart animation
     * @param lifecycleAwareCallback callback invoked when the add to cart animation has finished
     */
    public void addToCart(@NonNull String productTag, @Nullable CartItem.Source cartItemSource,
                          @Nullable ScannedCode scannedCode, @Nullable Boolean scanBoxMode,
                          @NonNull ViewGroup container, @NonNull ImageView sourceView,
                          @Nullable Runnable onStart, @Nullable LifecycleAwareCallback<Unit> lifecycleAwareCallback) {
        // The interceptor supplies the image view and runnable that this completion hands on to
        // the direct add path, so it can animate a clone of its own instead of sourceView.
        CartQuantityChangeInterceptionCompletion completion = (clonedImageView, onEnd) -> addToCartWithoutInterception(productTag, cartItemSource, scannedCode, scanBoxMode, container, clonedImageView, onEnd, lifecycleAwareCallback);

        // When the interceptor returns true, nothing is added here; the product reaches the cart
        // only if the interceptor calls the completion. Returning false falls through to the
        // direct add below.
        if (   mCartQuantityChangeAnimationInterceptor != null
            && mCartQuantityChangeAnimationInterceptor.interceptCartQuantityAnimation(productTag, container, sourceView, true, onStart, completion)) return;

        addToCartWithoutInterception(productTag, cartItemSource, scannedCode, scanBoxMode, container, sourceView, onStart, lifecycleAwareCallback);
    }

    /**
     * removes a product from the cart
     *
     * @param productTag represents the product tag of the product
     * @param container  the custom ViewGroup for the animation layer
     * @param sourceView   the ImageView from the ItemView from which we want to use the image for the animation
     */
    public void removeFromCart(@NonNull String productTag, @NonNull ViewGroup container, @NonNull ImageView sourceView) {
        // The runnable passed to this completion is not used on the remove path.
        CartQuantityChangeInterceptionCompletion completion = (clonedImageView, onEnd) -> removeFromCartWithoutInterception(productTag, container, clonedImageView);

        // Removal reports isAdd as false and has no start action, so null is passed for onStart.
        if (   mCartQuantityChangeAnimationInterceptor != null
            && mCartQuantityChangeAnimationInterceptor.interceptCartQuantityAnimation(productTag, container, sourceView, false, null, completion)) return;

        removeFromCartWithoutInterception(productTag, container, sourceView);
    }

    private void addToCartWithoutInterception(@NonNull String productTag, @Nullable CartItem.Source cartItemSource, @Nullable ScannedCode scannedCode, @Nullable Boolean scanBoxMode,
                                              @NonNull ViewGroup container, @NonNull ImageView imageView, @Nullable Runnable onStart,
                                              @Nullable LifecycleAwareCallback<Unit> lifecycleAwareCallback) {
        // The repository is updated before the animation starts, so the cart content changes at
        // once while the button count waits for the animation to end.
        mCartRepository.addOrIncrementQuantity(productTag, cartItemSource, scannedCode, scanBoxMode);

        AddToCartAnimationProvider.getAnimator().doAddToCartAnimation(mContext, container, imageView, mCartButton, onStart, () -> {
                    // The count is read when the animation ends, so it reflects any cart changes
                    // made while the animation ran.
                    mCartButton.setQuantity(mCartRepository.getNumberOfItemsInCart());

                    // The callback runs only after the animation has finished and the button shows
                    // the new count.
                    if (lifecycleAwareCallback != null) {
                        lifecycleAwareCallback.onComplete(Unit.INSTANCE);
                    }
                });

    }

    private void removeFromCartWithoutInterception(@NonNull String productTag, @NonNull ViewGroup container, @NonNull ImageView imageView) {
        mCartRepository.removeOrDecrementQuantity(productTag);

        // Unlike adding, the button is updated right away because the remove animation gives no
        // end callback.
        mCartButton.setQuantity(mCartRepository.getNumberOfItemsInCart());

        AddToCartAnimationProvider.getAnimator().doRemoveFromCartAnimation(mContext, container, imageView, mCartButton);
    }

    public interface CartQuantityChangeAnimationInterceptor {


        /**
         * Intercepts an adding/removing of a product to/from cart, if it returns 'true'.
         * When intercepting, the given completion block must be called to execute the add/remove logic with or without a cloned imageView.
         * It can also be used to execute other arbitrary code after an add/remove execution.
         *
         * @return true, if you want to intercept, otherwise false
         */
        boolean interceptCartQuantityAnimation(@NonNull String productTag, @NonNull ViewGroup container, @NonNull ImageView sourceView,
                                               boolean isAdd, @Nullable Runnable onStart, @NonNull CartQuantityChangeInterceptionCompletion completion);
    }

    public interface CartQuantityChangeInterceptionCompletion {

        /**
         * This is where the actual addToCart or removeFromCart logic is executed.
         */
        void doInterceptedAnimation(@Nullable ImageView clonedImageView, @Nullable Runnable onEnd);
    }
}
