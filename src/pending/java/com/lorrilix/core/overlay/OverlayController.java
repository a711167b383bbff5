/*
 * Drives the scan result overlay: view model observers and scan callbacks decide when to create an
 * OverlayLayout, fill it with a product or voucher, show a loading placeholder or an error toast,
 * and remove it again. mOverlayLayout is the single live overlay and is null when none is shown;
 * hideOverlay clears it and showOverlay builds a new one. Taps on the overlay go through
 * mOverlayLayoutCallback to the cart controller, the view model or new activities, and many steps
 * report events to TutorialCoordinator. injectDependencies must run before any scan response is
 * handled, since these paths read mDependencies.
 */
package com.lorrilix.core.overlay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import at.wirecube.additiveanimations.additive_animator.i_2;

import com.lorrilix.core.IntentProvider;
import com.lorrilix.core.cart.CartItem;
import com.lorrilix.core.cart.CartQuantityController;
import com.lorrilix.core.main.ControllerCompatActivity;
import com.lorrilix.core.main.ProductViewInserter;
import com.lorrilix.core.product.ProductDetailsPresentationContext;
import com.lorrilix.core.product.detail.ProductDetail;
import com.lorrilix.core.scanning.ScanController;
import com.lorrilix.core.search.no_barcode.weight.WeightInputView;
import com.lorrilix.core.support.FragmentBackStackManager;
import com.lorrilix.core.tutorial.TutorialCoordinator;
import com.lorrilix.core.tutorial.TutorialEvent;
import com.lorrilix.core.tutorial.TutorialEventInfoKey;
import com.lorrilix.core.tutorial.TutorialSource;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity;
import com.lorrilix.core.voucher.Voucher;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.resource.ResourceStatus;

import resources.StringResources;

import java.util.HashMap;

public class OverlayController implements FragmentBackStackManager.BackStackHandler, TutorialSource {

    /**
     * Holds the collaborators for cart changes, scan state and inserting or removing the overlay
     * view, passed in through injectDependencies.
     */
    public static class Dependencies {
        public final CartQuantityController mCartController;
        public final ScanController mScanController;
        public final ProductViewInserter mProductViewInserter;
        public Dependencies(CartQuantityController cartController, ScanController scanController, ProductViewInserter productViewInserter) {
            mCartController = cartController;
            mScanController = scanController;
            mProductViewInserter = productViewInserter;
        }
    }

    /**
     * While non-null, a back press hides this view and is consumed instead of closing the overlay;
     * it is reset to null once its hide finishes.
     */
    private WeightInputView weightInputView = null;

    protected OverlayViewModel mViewModel;
    protected Dependencies mDependencies;
    protected ControllerCompatActivity mActivity;
    protected OverlayLayout mOverlayLayout;

    /**
     * Latest values from the view model, kept so a newly filled overlay shows current cart and
     * shopping list availability.
     */
    protected boolean mIsCartAvailable = false;
    protected boolean mIsShoppingListAvailable = false;

    /**
     * Mirrors the view model's auto scan flag; onDetect hides the overlay only while it is true.
     */
    private boolean mIsAutoScanAllowed = false;

    public OverlayController(ControllerCompatActivity activity) {
        mActivity = activity;

        // Registers as a back handler so onBackPressed can close the overlay or the weight input.
        mActivity.getBackStackHelper().addBackStackListener(this);

        mViewModel = new ViewModelProvider(activity).get(OverlayViewModel.class);
        mViewModel.isAutoScanAllowed().observe(activity, isAllowed -> mIsAutoScanAllowed = isAllowed);
        // The assignment inside the call stores the new value first and then passes it on, so the
        // field and any open overlay stay in step.
        mViewModel.isCartAvailable().observe(activity, isCartAvailable -> updateCartAvailable(mIsCartAvailable = isCartAvailable));
        mViewModel.getShoppingListVisible().observe(activity, isShoppingListVisible -> updateShoppingListAvailable(mIsShoppingListAvailable = isShoppingListVisible));

        // A true event closes the overlay and drops the scanned item, as onHide does.
        mViewModel.getDismissProductDetailDueToSiteExitEvent().observe(activity, showProductDetail -> {
            if(showProductDetail) {
                onHide();
            }
        });

        // Each item holds one of two cases: the left side carries a product resource, the right a
        // voucher resource, and each goes to its own handler.
        mViewModel.getOverlayItem().observe(activity, resource -> {
            resource.ifLeft((cardType -> {
                onScanProductResponse((Resource<ProductDetail>) cardType);
            })).ifRight((cardType -> {
                onScanVoucherResponse((Resource<Voucher>) cardType);
            }));
        });
    }

    /**
     * Resources without a value, such as plain loading or error states, are ignored here; a
     * product is shown only if the scan state allows it or it is already on screen.
     */
    private void onScanProductResponse(Resource<ProductDetail> item) {
        if(item.getValue() == null) {
            return;
        }

        boolean canAddProductToCart = mDependencies.mScanController.canAddProductToCart(item.getValue());
        // Valid means an NFC scan or auto scan turned off, and in either case the product must be
        // addable. Example: a camera scan with auto scan on and a different product on screen
        // gives false, so nothing is shown.
        boolean scanStateForProductIsValid = (mDependencies.mScanController.isNFCScan() || !mDependencies.mScanController.isAutoScanAllowed()) && canAddProductToCart;
        // Lets an update for the product already on screen refresh it even when the scan state
        // check fails.
        boolean showForSameProduct = (mOverlayLayout != null && mOverlayLayout.isSameProduct(item.getValue()));

        if(scanStateForProductIsValid || showForSameProduct) {
            showOverlayForProductDetail(item, StringResources.overlay_item_text);
        }

        // The tutorial is told the auto scan step is done whenever auto scan is off, whether or
        // not an overlay was shown.
        if(!mDependencies.mScanController.isAutoScanAllowed()) {
            TutorialCoordinator.getInstance().handleEvent(OverlayController.this, TutorialEvent.AUTO_SCAN_COMPLETED, new HashMap());
        }
    }

    /**
     * A voucher with a value, loaded or still loading, is drawn into the overlay; loading without
     * a value shows the placeholder; an error without a value shows a toast. Other combinations
     * are ignored.
     */
    private void onScanVoucherResponse(Resource<Voucher> item) {
        if((item.getStatus() == ResourceStatus.SUCCESS || item.getStatus() == ResourceStatus.LOADING) && item.getValue() != null) {
           // A shimmering placeholder is kept so the voucher fills that same layout, and the same
           // voucher is updated in place.
           if (mOverlayLayout != null && !mOverlayLayout.isShimmering() && !mOverlayLayout.isSameVoucher(item.getValue())) {
                hideOverlay(false, true);
           }

           // After the hide above mOverlayLayout is null, so a fresh layout is created before
           // updateVoucherView uses it.
           if(mOverlayLayout == null) {
               showOverlay(null);
           }

           mOverlayLayout.updateVoucherView(item.getValue());
        } else if (item.getStatus() == ResourceStatus.LOADING && item.getValue() == null) {
           showShimmeringView();
        } else if (item.getStatus() == ResourceStatus.ERROR && item.getValue() == null) {
           showError(item.getError().getMessage());
        }
    }

    private void showOverlayForProductDetail(Resource<ProductDetail> productListItemResource, Integer stringResourceId) {
        if ((productListItemResource.getValue() != null)) {
            // Captured so the show callback below reports the product it was created for.
            final ProductDetail oldValue = productListItemResource.getValue();
            if (mOverlayLayout != null && !mOverlayLayout.isShimmering() && !mOverlayLayout.isSameProduct(productListItemResource.getValue())) {
                hideOverlay(false, true);
            }

            if (mOverlayLayout == null) {
                // The tutorial event is raised from the show callback and only for a newly created
                // overlay, not when an overlay already on screen is updated.
                showOverlay((shown) -> {
                    // The overlay may have been hidden before the callback ran, leaving no view to
                    // point the tutorial at.
                    if (mOverlayLayout == null) {
                        return;
                    }

                    HashMap eventMap = new HashMap<>();
                    eventMap.put(TutorialEventInfoKey.QUANTITY_BUTTON, mOverlayLayout.getQuantityView());

                    if(oldValue.getAgeRestricted() && mOverlayLayout.getAgeVerificationHighlightView() != null) {
                        eventMap.put(TutorialEventInfoKey.AGE_VERIFICATION_BADGE, mOverlayLayout.getAgeVerificationHighlightView());
                    }

                    eventMap.put(TutorialEventInfoKey.PRODUCT, oldValue);
                    TutorialCoordinator.getInstance().handleEvent(this, TutorialEvent.SCANNED_ITEM_APPEARED, eventMap);
                });
            }

            // Runs right after showOverlay when needed, so mOverlayLayout is non-null here; the
            // view gets the latest cart and shopping list flags.
            mOverlayLayout.updateProductView(oldValue, mIsCartAvailable, mIsShoppingListAvailable, stringResourceId);

        } else if (productListItemResource.getStatus() == ResourceStatus.LOADING && productListItemResource.getValue() == null) {
            // A new loading state removes any overlay, even one for the same product, and a
            // placeholder takes its place.
            if (mOverlayLayout != null) {
                hideOverlay(false, true);
            }
            showShimmeringView();
        } else if (productListItemResource.getStatus() == ResourceStatus.ERROR && productListItemResource.getError() != null) {
            // showError shows the message as a toast and also removes the overlay.
            showError(productListItemResource.getError().getMessage());
        }
    }

    private void updateCartAvailable(boolean isInsertedToCart) {
        if (mOverlayLayout != null) {
            mOverlayLayout.updateCartAvailable(isInsertedToCart);
        }
    }

    private void updateShoppingListAvailable(boolean isOnShoppingList) {
        if (mOverlayLayout != null) {
            mOverlayLayout.updateShoppingListAvailable(isOnShoppingList);
        }
    }

    /**
     * dropProductOnList also clears the scanned item in the view model; animate picks a 300 ms
     * hide before removal over immediate removal.
     */
    protected void hideOverlay(boolean dropProductOnList, boolean animate) {
        if (mOverlayLayout == null)
            return;
        if (dropProductOnList) {
            mViewModel.dropScannedItem();
        }

        // mOverlayLayout is nulled right away even when animating, so a new overlay can be built
        // while the old one hides; this local copy is what the finish callback removes.
        final OverlayLayout overlayLayoutFinal = mOverlayLayout;
        if (animate) {
            mOverlayLayout.hide(300L, finished -> mDependencies.mProductViewInserter.removeProductItemView(overlayLayoutFinal));
        } else {
            mDependencies.mProductViewInserter.removeProductItemView(overlayLayoutFinal);
        }

        mOverlayLayout = null;

        TutorialCoordinator.getInstance().handleEvent(OverlayController.this, TutorialEvent.SCANNED_ITEM_DISMISSED);
    }

    /**
     * Injects the dependencies this component needs.
     *
     * @param dependencies dependencies to inject
     */
    public void injectDependencies(Dependencies dependencies) {
        mDependencies = dependencies;
    }


    @Override
    public boolean onBackPressed() {
        // The weight input takes precedence: it is hidden and the press consumed, leaving any
        // overlay in place.
        if(weightInputView != null) {
            weightInputView.hide(() -> {
                weightInputView = null;
                return null;
            });
            return true;
        }

        // The press is only reported as consumed when an overlay was hidden.
        boolean overlayShown = mOverlayLayout != null;
        // Safe to call with nothing shown: hideOverlay returns before dropping anything when the
        // layout is null.
        hideOverlay(true, true);
        return overlayShown;
    }

    public void onDetect() {
        // Only hide the overlay if auto scan is allowed
        if (mIsAutoScanAllowed) {
            // The scanned item is kept; only the view is removed.
            hideOverlay(false, true);
        }
    }

    public void onHide() {
        hideOverlay(true, true);
    }

    public void onPaymentDone() {
        hideOverlay(true, true);
    }

    /**
     * Auto scan completion is reported first; the result is shown only while the scanner is
     * displayed, otherwise it is not shown at all.
     */
    public void onScan(Resource<ProductDetail> productListItemResource, boolean isAutoScan) {

        if (isAutoScan)
            TutorialCoordinator.getInstance().handleEvent(OverlayController.this, TutorialEvent.AUTO_SCAN_COMPLETED, new HashMap());

        if(mDependencies.mScanController.isShown()) {
            showOverlayForProductDetail(productListItemResource, StringResources.scan_result_text);
        }
    }

    /**
     * Any overlay, a loading placeholder included, is removed after the toast without dropping the
     * scanned item.
     */
    protected void showError(String errorMessage) {
        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
        hideOverlay(false, true);
    }

    /**
     * Moves this handler to the top of the back stack so the next back press reaches it, then
     * creates a layout with a generated id, hands it to the product view inserter and calls show
     * with showCallback, which may be null.
     */
    protected void showOverlay(i_2 showCallback) {
        mActivity.getBackStackHelper().moveBackStackHandlerToTop(this);
        mOverlayLayout = new OverlayLayout(mActivity);
        mOverlayLayout.setId(View.generateViewId());
        mOverlayLayout.setTouchCallback(mOverlayLayoutCallback);

        mDependencies.mProductViewInserter.addProductItemView(mOverlayLayout);

        mOverlayLayout.show(showCallback);
    }

    /**
     * Creates an empty overlay as the loading placeholder unless one already exists.
     */
    protected void showShimmeringView() {
        if (mOverlayLayout == null)
            showOverlay(null);
    }


    private OverlayLayout.OverlayLayoutCallback mOverlayLayoutCallback = new OverlayLayout.OverlayLayoutCallback() {
        @Override
        public void onDecreaseClick(ImageView animationImage, UIProductWithQuantity product) {
            mDependencies.mCartController.removeFromCart(product.getProductId(), animationImage);

            TutorialCoordinator.getInstance().handleEvent(OverlayController.this, TutorialEvent.DECREASED_QUANTITY);
        }

        @Override
        public void onDismissed() {
            TutorialCoordinator.getInstance().handleEvent(OverlayController.this, TutorialEvent.SCANNED_ITEM_DISMISSED);
            // Drops the scanned item and removes the view at once, without the hide animation.
            hideOverlay(true, false);
        }

        @Override
        public void onIncreaseClick(ImageView animationImage, View ageVerificationView, View quantityView, UIProductWithQuantity product) {
            // Adds the product with the scan source and its scanned code; the remaining arguments
            // are fixed as FALSE and two nulls.
            mDependencies.mCartController.addToCart(product.getProductId(), CartItem.Source.SCAN, product.getScannedCode(), Boolean.FALSE, animationImage, null, null);

            HashMap eventMap = new HashMap<>();
            eventMap.put(TutorialEventInfoKey.QUANTITY_BUTTON, quantityView);

            if(product.getAgeRestricted() && ageVerificationView != null) {
                eventMap.put(TutorialEventInfoKey.AGE_VERIFICATION_BADGE, ageVerificationView);
            }

            TutorialCoordinator.getInstance().handleEvent(OverlayController.this, TutorialEvent.INCREASED_QUANTITY, eventMap);
        }

        @Override
        public void onProductViewClick(UIProduct product) {
            // The detail screen opens only when the factory allows it for the scan overlay context
            // and returns an intent.
            if(IntentProvider.getProductIntentFactory().allowProductDetailsPresentation(ProductDetailsPresentationContext.SCAN_OVERLAY)) {
                Intent intent = IntentProvider.getProductIntentFactory().createIntent(OverlayController.this.mActivity, product.getProductId(), CartItem.Source.SCAN, ProductDetailsPresentationContext.SCAN_OVERLAY, product.getScannedCode());
                if(intent != null) {
                    mActivity.startActivity(intent);
                }
            }
        }

        @Override
        public void onShoppingListToggle() {
            mViewModel.toggleProductShoppingListState();
        }

        @Override
        public void onVoucherDetails(Voucher voucher) {
            mActivity.startActivity(IntentProvider.getVoucherDetailsIntentFactory().createIntent(mActivity, voucher));
        }

        @Override
        public void onVoucherToggle() {
            mViewModel.toggleVoucherState();
        }
    };
}
