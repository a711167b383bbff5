/*
 * Connects the thumbnail shopping list view to its view model, the cart quantity controller and
 * the scanner. The constructor takes an activity-scoped view model, builds the view and hands it
 * to the inserter, then observes view state, site availability, products and focused product for
 * the activity's lifecycle. While the list is shown, this object intercepts cart-add animations
 * for products on the list: it shrinks a clone of the source image, then passes the list thumbnail
 * to the cart controller's completion. Scanner start and pause events are forwarded to the view
 * model.
 */
package com.lorrilix.core.shopping_list.thumbnails;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.lorrilix.core.cart.CartQuantityController;
import com.lorrilix.core.cart.DefaultAddToCartAnimator;
import com.lorrilix.core.main.ControllerCompatActivity;
import com.lorrilix.core.scanning.ScanController;
import com.lorrilix.core.scanning.ScanControllerListener;

public class ThumbnailShoppingListController implements CartQuantityController.CartQuantityChangeAnimationInterceptor, ScanControllerListener {

    /**
     * Set only by injectDependencies, not by the constructor.
     */
    private Dependencies mDependencies;

    private final ThumbnailShoppingListView mThumbnailShoppingListView;
    private final ThumbnailShoppingListViewModel mThumbnailShoppingListViewModel;

    public ThumbnailShoppingListController(ControllerCompatActivity activity, ThumbnailShoppingListInserter inserter) {
        // Scoped to the activity, so the same view model instance is returned for that activity.
        mThumbnailShoppingListViewModel = new ViewModelProvider(activity).get(ThumbnailShoppingListViewModel.class);

        mThumbnailShoppingListView = new ThumbnailShoppingListView(activity);
        inserter.addThumbnailShoppingListView(mThumbnailShoppingListView);

        final ThumbnailShoppingListController controller = this;

        mThumbnailShoppingListViewModel.getViewState().observe(activity, viewState -> {
            // View state changes from the view model are animated. The site-availability and
            // initial hides below are not.
            mThumbnailShoppingListView.setViewState(viewState, true);

            // Cart quantity animations are only intercepted while the shopping list is shown
            if (viewState == ThumbnailShoppingListView.State.SHOPPING_LIST) {
                // mDependencies must already be injected here, because LiveData hands the current
                // state to this observer once the activity is started.
                mDependencies.mCartQuantityController.setCartQuantityChangeAnimationInterceptor(controller);
            } else {
                mDependencies.mCartQuantityController.setCartQuantityChangeAnimationInterceptor(null);
            }
        });

        mThumbnailShoppingListViewModel.getIsSiteAvailable().observe(activity, isSiteAvailable -> {
            // Only a false value acts, hiding the list without animation. A true value leaves the
            // state unchanged.
            if (!isSiteAvailable) {
                mThumbnailShoppingListView.setViewState(ThumbnailShoppingListView.State.HIDDEN, false);
            }
        });

        mThumbnailShoppingListViewModel.getProducts().observe(activity, products -> {
            mThumbnailShoppingListView.setShoppingListItems(products);
        });

        // The product is null when the scan gave no single product; the highlight states are then
        // already reset.
        mThumbnailShoppingListViewModel.getFocusedProduct().observe(activity, uiProduct -> {
            if (uiProduct != null) {
                // The view model has already written the new highlight states on the item objects
                // before emitting this product, so the animation reads current states.
                mThumbnailShoppingListView.animateEmphasizedProductChange();

                // Index is -1 when the product is not on the list.
                int itemIndex = mThumbnailShoppingListViewModel.getItemIndex(uiProduct.getProductId());
                mThumbnailShoppingListView.scrollToItem(itemIndex);
            } else {
                mThumbnailShoppingListView.animateResetHighlightState();
            }
        });

        // Removal goes through the repository. The view then updates through the products
        // LiveData, not directly.
        mThumbnailShoppingListView.setListener(itemModel -> mThumbnailShoppingListViewModel.removeFromShoppingList(itemModel));

        // Starts hidden without animation until the view model reports another state.
        mThumbnailShoppingListView.setViewState(ThumbnailShoppingListView.State.HIDDEN, false);
    }

    public void injectDependencies(Dependencies dependencies) {
        mDependencies = dependencies;

        // Registers for scanner start and pause events, which drive the view model's scanner flag.
        mDependencies.mScanController.addListener(this);
    }

    @Override
    public boolean interceptCartQuantityAnimation(String productId, ViewGroup rootView, ImageView sourceImageView, boolean wasAddedToCart, Runnable onPositionReady, CartQuantityController.CartQuantityChangeInterceptionCompletion apply) {
        // Only additions to the cart of products on the shopping list are intercepted. Returning
        // false leaves the animation to the caller.
        if (wasAddedToCart && mThumbnailShoppingListViewModel.isOnShoppingList(productId)) {
            // Clears the highlighting first, so the target thumbnail is at normal size for the
            // animation.
            mThumbnailShoppingListView.animateResetHighlightState();

            ImageView targetView = mThumbnailShoppingListView.getImageView(mThumbnailShoppingListViewModel.getItemIndex(productId));

            // With no thumbnail view for that index, nothing is intercepted.
            if (targetView == null) {
                return false;
            }

            // The clone is a new ImageView made from the source's context, so the source view
            // itself is left where it is.
            ImageView animatedImageView = new ImageView(sourceImageView.getContext());
            DefaultAddToCartAnimator.insertClonedImageView(animatedImageView, sourceImageView, rootView);

            // Posting waits until the inserted clone has been handled by the view's message queue
            // before signalling that the position is ready and animating.
            animatedImageView.post(() -> {
                if (onPositionReady != null) {
                    onPositionReady.run();
                }

                // The clone shrinks to 1% of its size and fades out over 500 ms.
                CommonAnimator.animate(animatedImageView, 500)
                        .scale(0.01f)
                        .alpha(0f)
                        .addEndAction(finished -> {
                            // The clone is removed before the cart controller continues, so it
                            // does not stay in the root view.
                            rootView.removeView(animatedImageView);

                            // Hands over the list thumbnail and a step that hides it with alpha 0.
                            // When that step runs is up to the completion.
                            apply.doInterceptedAnimation(targetView, () -> targetView.setAlpha(0f));
                        })
                        .start();
            });

            // True tells the cart controller that this object now drives the animation.
            return true;
        }
        return false;
    }

    @Override
    public void onScannerPaused() {
        mThumbnailShoppingListViewModel.onScannerHidden();
    }

    @Override
    public void onScannerStarted() {
        mThumbnailShoppingListViewModel.onScannerShown();
    }

    public interface ThumbnailShoppingListInserter {
        void addThumbnailShoppingListView(ThumbnailShoppingListView view);
    }

    /**
     * Holds the collaborators passed to injectDependencies: the cart controller whose interceptor
     * is switched, and the scanner whose events are observed.
     */
    public static class Dependencies {
        private CartQuantityController mCartQuantityController;
        private ScanController mScanController;

        public Dependencies(CartQuantityController cartQuantityController, ScanController scanController) {
            this.mCartQuantityController = cartQuantityController;
            this.mScanController = scanController;
        }
    }
}
