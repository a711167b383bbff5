/*
 * Keeps a stack of product detail fragments and an optional full-screen image shown above them.
 * showProductDetails pushes a fragment through the base controller and records it in a list whose
 * last entry is the top fragment. Removal callbacks and clearing pop that list in step with the
 * fragment manager. injectDependencies must be called before back, clear or related-product
 * actions, because they use its overlay controller.
 */
package com.lorrilix.core.product.detail;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.lorrilix.core.main.ControllerCompatActivity;
import com.lorrilix.core.main.ScreenViewTracker;
import com.lorrilix.core.overlay.OverlayController;
import com.lorrilix.core.product.detail.image.FullScreenImageView;
import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.support.BaseFragmentController;
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager;
import com.lorrilix.core.support.transitions.PushFromRightFragmentTransitionManager;
import com.lorrilix.core.support.ui.helper.DpConverter;
import com.lorrilix.core.ui_datamodel.UIProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailController extends BaseFragmentController implements ProductDetailsListener {

    @Nullable private FullScreenImageView mFullScreenImageView;

    @NonNull private FullScreenViewInserter mFullScreenViewInserter;

    @NonNull private Dependencies mDependencies;
    private Context mContext;

    /**
     * Holds the pushed detail fragments in order, with the top one last.
     */
    @NonNull private List<ProductDetailFragment> mProductDetailFragments = new ArrayList<>();

    public ProductDetailController(ControllerCompatActivity activity, BaseFragmentInserter baseFragmentInserter, FullScreenViewInserter fullScreenViewInserter, ScreenViewTracker screenViewTracker) {
        super(activity, baseFragmentInserter, screenViewTracker);
        this.mContext = activity;
        this.mFullScreenViewInserter = fullScreenViewInserter;
    }

    @Override
    public BaseFragmentTransitionManager createTransitionManager(Fragment baseFragment, BaseFragment fragment) {
        return new PushFromRightFragmentTransitionManager(baseFragment, fragment);
    }

    @Override
    protected BaseFragment getFragment() {
        // Returns null when no detail is shown.
        return mProductDetailFragments.isEmpty() ? null : mProductDetailFragments.get(mProductDetailFragments.size() - 1);
    }

    public void injectDependencies(@NonNull Dependencies dependencies) {
        mDependencies = dependencies;
    }

    @Override
    public boolean onBackPressed() {
        // While the image viewer is open, back only starts its closing transition. The listener
        // set in onShowProductImage removes the view afterwards.
        if (mFullScreenImageView != null) {
            mFullScreenImageView.doDisappearanceTransition();
            return true;
        } else {
            mDependencies.mOverlayController.onHide();
            return super.onBackPressed();
        }
    }

    @Override
    public void onClearDetailsStack() {
        mDependencies.mOverlayController.onHide();
        if (getFragment() == null) {
            return;
        }
        // Pop only while the topmost fragment in the parent manager is a product detail
        while (!mProductDetailFragments.isEmpty() && getFragment().getParentFragmentManager() != null && !getFragment().getParentFragmentManager().getFragments().isEmpty() && getFragment().getParentFragmentManager().getFragments().get(getFragment().getParentFragmentManager().getFragments().size() - 1) instanceof ProductDetailFragment) {
            // Each pop also drops the last list entry so the list stays in step with the manager.
            // The loop stops at the first fragment that is not a detail or when the list is empty.
            getFragment().getParentFragmentManager().c1();
            mProductDetailFragments.remove(mProductDetailFragments.size() - 1);
        }
        // Calls the base version directly, because this class's override would remove a list entry
        // that the loop has already removed.
        super.onFragmentRemoved();
    }

    @Override
    protected void onFragmentDisappearanceAnimationEnd() {
        // Runs the base handling only after the last detail fragment has been removed.
        if (mProductDetailFragments.isEmpty()) {
            super.onFragmentDisappearanceAnimationEnd();
        }
    }

    @Override
    protected void onFragmentRemoved() {
        super.onFragmentRemoved();
        if (!mProductDetailFragments.isEmpty()) {
            mProductDetailFragments.remove(mProductDetailFragments.size() - 1);
        }
    }

    @Override
    public void onGoBack() {
        onBackPressed();
    }

    @Override
    public void onShowProductImage(AppCompatImageView imageView) {

        // Creates a new viewer on each call and raises it above the page with 10dp elevation.
        mFullScreenImageView = new FullScreenImageView(mContext);
        mFullScreenImageView.setImage(imageView);
        mFullScreenImageView.setElevation(DpConverter.convertDpToPx(10.0f, mContext));
        // The null check makes the removal run only once. The tapped image becomes visible again
        // only after the viewer has been removed.
        mFullScreenImageView.setOnDisappearanceAnimationEndListener(disappearanceFinished -> {
            if (mFullScreenImageView == null) {
                return;
            }

            mFullScreenViewInserter.removeFullScreenImageView(mFullScreenImageView);
            mFullScreenImageView = null;
            imageView.setVisibility(View.VISIBLE);
        });

        mFullScreenViewInserter.addFullScreenImageView(mFullScreenImageView);

        // Posted so the transition starts after the viewer is attached. The source image is hidden
        // at the same moment, so only the enlarged copy is visible.
        mFullScreenImageView.post(() -> {
            imageView.setVisibility(View.INVISIBLE);
            mFullScreenImageView.doAppearanceTransition();
        });
    }

    @Override
    public void onShowRelatedProduct(UIProduct uiProduct) {
        mDependencies.mOverlayController.onHide();
        showProductDetails(uiProduct);
    }

    public void showProductDetails(UIProduct uiProduct) {
        // Returns null when an animation is in progress, and then nothing is recorded.
        final ProductDetailFragment fragment = addFragmentIfNoAnimationInProgress(() -> ProductDetailFragment.newInstance(uiProduct, this));
        if (fragment != null) {
            mProductDetailFragments.add(fragment);
        }
    }

    public static class Dependencies {

        private OverlayController mOverlayController;

        public Dependencies(OverlayController overlayController) {
            this.mOverlayController = overlayController;
        }
    }

    public interface FullScreenViewInserter {

        void addFullScreenImageView(View hintView);

        void removeFullScreenImageView(View hintView);
    }
}
