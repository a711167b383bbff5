/*
 * Shows one product's details (name, unit and distance, badges, price, quantity control,
 * description, related-product carousel and image) from the LiveData of a ProductDetailViewModel,
 * which onCreate builds from the product handed to newInstance. The observers are registered in
 * onCreate with the fragment as owner, and they write into the view binding inflated in
 * onCreateView. Taps go either to the ViewModel (cart, shopping list, retry) or to the
 * ProductDetailsListener (back, close, related product, image). The recommendation section uses a
 * three-way switch between list, loading and error views, plus a full hide when recommendations
 * are off.
 */
package com.lorrilix.core.product.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.lorrilix.core.cart.CartQuantityObserver;
import com.lorrilix.core.home.content.product.HomeContentItemListener;
import com.lorrilix.core.home.content.product.carousel.ProductCarouselHomeContentAdapter;
import com.lorrilix.core.networking.image.CommonImageLoader;
import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.support.ui.recyclerview_decorations.ItemSpacingDecoration;
import com.lorrilix.core.support.ui.tooltip.Tooltip;
import com.lorrilix.core.tracking.Track;
import com.lorrilix.core.tracking.TrackingEvent;
import com.lorrilix.core.tutorial.TutorialCoordinator;
import com.lorrilix.core.tutorial.TutorialEvent;
import com.lorrilix.core.tutorial.TutorialEventInfoKey;
import com.lorrilix.core.tutorial.TutorialSource;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity;
import com.lorrilix.core.views.quantity.QuantityButton;
import com.lorrilix.util.animation.CommonAnimator;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.resource.ResourceStatus;
import com.lorrilix.util.util.TextUtils;
import com.lorrilix.util.util.ViewUtils;

import resources.DimenRes;
import resources.DrawableResources;
import resources.StringResources;

import databinding.ProductDetailBinding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class ProductDetailFragment extends BaseFragment implements TutorialSource {

    public enum UIMode {
        NORMAL,
        REDUCED_INTERACTION
    }

    /**
     * Added to the lifecycle in onCreateView and removed in onDestroy; setProductDetails binds it
     * to the quantity button for the loaded product id.
     */
    private final CartQuantityObserver mQuantityObserver = new CartQuantityObserver();
    /**
     * Set only through newInstance; it seeds the ViewModel factory and the screen-view tracking
     * event.
     */
    public UIProduct mProduct;
    private ProductCarouselHomeContentAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Cached from the ViewModel observer; the product observer and setProductDetails unbox it to
     * choose between recommendation states and hiding the whole section.
     */
    private Boolean mRecommendationsAvailable;
    private ProductDetailsListener mProductDetailsListener;
    private ProductDetailViewModel mViewModel;
    private UIMode mUIMode = UIMode.NORMAL;
    private ProductDetailBinding binding;

    /**
     * Distance in meters, null until setDistance is called; it is read only when a SUCCESS result
     * is rendered, so a later setDistance shows up on the next render.
     */
    private Double mDistance = null;

    /**
     * The product and listener are assigned as plain fields, so they must be in place before
     * onCreate hands mProduct to the ViewModel factory.
     */
    public static ProductDetailFragment newInstance(UIProduct uiProduct, ProductDetailsListener productDetailsListener) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.mProduct = uiProduct;
        fragment.mProductDetailsListener = productDetailsListener;
        return fragment;
    }

    public void setUIMode(UIMode pUIMode) {
        mUIMode = pUIMode;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to this fragment and calls the factory only when it holds no
        // ProductDetailViewModel yet, so mProduct seeds only the first creation.
        mViewModel = new ViewModelProvider(this, new ProductDetailViewModelFactory(mProduct))
                .get(ProductDetailViewModel.class);

        mViewModel.getRecommendationsAvailable().observe(this, recommendationsAreAvailable -> {
            this.mRecommendationsAvailable = recommendationsAreAvailable;

            if (!recommendationsAreAvailable) {
                hideRecommendationProducts();
            }
        });

        // Only SUCCESS, LOADING and ERROR are handled; any other status leaves the views as they
        // are.
        mViewModel.getProduct().observe(this, productResource -> {
            if (productResource.getStatus() == ResourceStatus.SUCCESS) {
                setProductDetails(productResource.getValue());
            } else if (productResource.getStatus() == ResourceStatus.LOADING){
                if (mRecommendationsAvailable) {
                    showRecommendationLoading();
                }
            } else if (productResource.getStatus() == ResourceStatus.ERROR) {
                // This only fills the error layout's image and text; the error container becomes
                // visible through showRecommendationError.
                binding.errorLayout.errorImage.setImageResource(DrawableResources.errorImage);
                binding.errorLayout.errorText.setText(StringResources.productLoadError);
                if (mRecommendationsAvailable) {
                    showRecommendationError();
                }
            }
        });
        mViewModel.getIsProductOnShoppingList().observe(this, isProductOnShoppingList -> binding.shoppingListButton
                .setIsInShoppingList(isProductOnShoppingList, true));
        // NONE, and any value outside the two named cases, hides both action buttons.
        mViewModel.getProductActionState().observe(this, productActionState -> {
            if (productActionState == ProductDetailViewModel.ProductActionState.WISH_LIST) {
                binding.shoppingListButton.setVisibility(View.VISIBLE);
                binding.quantityButton.setVisibility(View.GONE);
            } else if (productActionState == ProductDetailViewModel.ProductActionState.WISH_LIST_AND_ADD_TO_CART) {
                binding.shoppingListButton.setVisibility(View.VISIBLE);
                binding.quantityButton.setVisibility(View.VISIBLE);

                // place the shopping list button right before the quantity button
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloning copies the layout's current constraints, so applyTo changes only the new
                // end-to-start link plus its spacing margin.
                constraintSet.clone(binding.contentLayout);
                constraintSet.connect(binding.shoppingListButton.getId(), ConstraintSet.END,
                        binding.quantityButton.getId(),
                        ConstraintSet.START,
                        getResources().getDimensionPixelSize(DimenRes.actionButtonSpacing));
                constraintSet.applyTo(binding.contentLayout);

            } else {
                binding.shoppingListButton.setVisibility(View.GONE);
                binding.quantityButton.setVisibility(View.GONE);
            }
        });
    }

    public void setNavigationButtonState(ProductDetailViewModel.NavigationButtonState navigationButtonState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ProductDetailBinding.inflate(inflater, container, false);

        setStatusBarColor(binding.getRoot());
        setupToolbar();

        // Elevation changes only when the scroll crosses the top. Scrolling 0→12 raises the
        // toolbar and 12→0 lowers it, while 12→40 leaves it alone, so the 200 ms animation is not
        // restarted on every scroll step.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 0 && oldScrollY == 0) {
                AdditiveAnimator.animate(binding.toolbarContainer, 200)
                        .elevation(getResources().getDimensionPixelSize(DimenRes.toolbarElevation))
                        .start();
            } else if (scrollY == 0 && oldScrollY > 0) {
                AdditiveAnimator.animate(binding.toolbarContainer, 200)
                        .elevation(0)
                        .start();
            }
        });

        // Horizontal, non-reversed layout for the related-product carousel.
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recommendationList.addItemDecoration(
                new ItemSpacingDecoration(getContext(), RecyclerView.HORIZONTAL, ItemSpacingDecoration.Spacing.MEDIUM));
        binding.recommendationList.setLayoutManager(mLinearLayoutManager);

        // Tapping a carousel item opens that product through the listener; URL taps are ignored on
        // this screen.
        mAdapter = new ProductCarouselHomeContentAdapter(new HomeContentItemListener() {
            @Override
            public void onItemClick(UIProduct uiProduct) {
                mProductDetailsListener.onShowRelatedProduct(uiProduct);
            }

            @Override
            public void onURLClick(String url, String label) {
                //do nothing
            }
        });
        binding.recommendationList.setAdapter(mAdapter);
        getLifecycle().addObserver(mQuantityObserver);

        // This button toggles without feedback, while addToShoppingListButton below runs the same
        // toggle and also shows a tooltip.
        binding.shoppingListButton.setOnClickListener(v -> mViewModel.toggleShoppingListState());

        // Retry asks the ViewModel to reload, which only happens after a delay and only when a
        // product value is already present.
        binding.errorLayout.retryButton.setOnClickListener(v -> mViewModel.reloadProductDetailsIfNecessary());


        binding.productImage.setOnClickListener(v -> mProductDetailsListener.onShowProductImage(binding.productImage));

        binding.closeButton.setOnClickListener(v -> mProductDetailsListener.onClearDetailsStack());

        binding.addToShoppingListButton.setOnClickListener(v -> onAddToShoppingListClick(binding.addToShoppingListButton));

        return binding.getRoot();
    }

    private void onAddToShoppingListClick(View view) {
        // The message is picked from the state before the toggle, so it names the action taken. If
        // the product was on the list, the tooltip says it was removed.
        String toastText = mViewModel.getIsProductOnShoppingList().getValue()
                ? getString(StringResources.removedFromShoppingList)
                : getString(StringResources.addedToShoppingList);

        mViewModel.toggleShoppingListState();

        // The tooltip needs an activity, so none is shown when the fragment is detached.
        if (getActivity() != null) {
            new Tooltip.Builder(getActivity())
                    .anchorView(view)
                    .text(toastText)
                    .build()
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        getLifecycle().removeObserver(mQuantityObserver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy; the binding is inflated again in the next onCreateView.
        binding = null;
    }

    /**
     * Each of these three helpers shows exactly one of list, loading or error inside the
     * recommendation section and hides the other two.
     */
    private void showRecommendationError() {
        new CommonAnimator()
                .hideViews(true, binding.recommendationList, binding.recommendationLoading)
                .showViews(binding.errorLayout.errorContainer)
                .start();
    }

    private void showRecommendationList() {
        new CommonAnimator()
                .hideViews(true, binding.recommendationLoading, binding.errorLayout.errorContainer)
                .showViews(binding.recommendationList)
                .start();
    }

    private void showRecommendationLoading() {
        new CommonAnimator()
                .hideViews(true, binding.recommendationList, binding.errorLayout.errorContainer)
                .showViews(binding.recommendationLoading)
                .start();
    }

    /**
     * Hides the whole recommendation container instead of switching between its children.
     */
    private void hideRecommendationProducts() {
        new CommonAnimator()
                .hideViews(true, binding.recommendationContainer)
                .start();
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(v -> mProductDetailsListener.onGoBack());
    }

    /**
     * Runs on every SUCCESS emission and rebinds every part of the view, including the quantity
     * listener and observer.
     */
    private void setProductDetails(UIProductWithQuantity item) {

        binding.productName.setText(item.getProductName());

        showUnitAndDistance(item.getUnit(), mDistance);

        binding.badgeView
                .setBadgeHashes(item.getAgeRestricted(), item.getBadges());
        binding.badgeView.setTooltipPosition(Tooltip.Position.BELOW);


        binding.priceView.updateUI(
                item.getPrice(),
                item.getBasePrice(),
                item.getPriceDescription(),
                item.getPricePerUnit(),
                true);

        // Configures the quantity button before setup(item, false) binds the item to it.
        binding.quantityButton.setAlwaysUseExpandedWidth(true);
        binding.quantityButton.setRemoveLastPieceMode(QuantityButton.RemoveLastPieceMode.DECREASE);
        binding.quantityButton.setup(item, false);
        binding.quantityButton.setQuantityButtonListener(new QuantityButton.QuantityButtonListener() {
            @Override
            public void onIncreaseClick() {
                mViewModel.onIncreaseClick();

                // Passes the quantity button, and when present the age badge, to the tutorial
                // coordinator so a tutorial step can anchor to them.
                HashMap<TutorialEventInfoKey, Object> infoMap = new HashMap<>();
                infoMap.put(TutorialEventInfoKey.QUANTITY_BUTTON, binding.quantityButton);

                // The badge is added only when the product is age restricted and the badge view
                // actually created that badge.
                if (item.getAgeRestricted() && binding.badgeView.getAgeVerificationBadge() != null) {
                    infoMap.put(TutorialEventInfoKey.AGE_VERIFICATION_BADGE, binding.badgeView.getAgeVerificationBadge());
                }

                TutorialCoordinator.getInstance().handleEvent(
                        ProductDetailFragment.this,
                        TutorialEvent.INCREASED_QUANTITY,
                        infoMap);

            }

            @Override
            public void onDecreaseClick() {
                mViewModel.onDecreaseClick();
                TutorialCoordinator.getInstance().handleEvent(ProductDetailFragment.this, TutorialEvent.DECREASED_QUANTITY);
            }
        });

        // Detaching first keeps repeated SUCCESS emissions from leaving the button bound to an
        // earlier observation as well.
        mQuantityObserver.stopObservingQuantity(binding.quantityButton);
        mQuantityObserver.observeQuantity(item.getProductId(), binding.quantityButton);

        CharSequence parsedHTMLText = TextUtils.extractHTMLText(item.getDescription());
        List<View> products = Arrays.asList(binding.descriptionTitle, binding.descriptionText);

        // An empty parsed description hides both the title and the text instead of showing an
        // empty heading.
        if (parsedHTMLText.length() > 0) {

            for (View view : products) {
                view.setVisibility(View.VISIBLE);
            }

            binding.descriptionText.setText(parsedHTMLText);
        } else {
            for (View product : products) {
                product.setVisibility(View.GONE);
            }
        }

        if (mRecommendationsAvailable) {
            // With recommendations on but no related products yet, the loading view stays visible
            // and no list is set.
            if (item.getRelatedProducts() == null || item.getRelatedProducts().isEmpty()) {
                showRecommendationLoading();
            } else {
                showRecommendationList();
                mAdapter.setUiProducts(item.getRelatedProducts());
            }
        } else {
            hideRecommendationProducts();
        }

        // The detail and thumbnail URLs are both null when the product has no main image.
        CommonImageLoader.loadProductImage(binding.productImage,
                item.getMainImage() != null ? item.getMainImage().getDetail() : null,
                item.getMainImage() != null ? item.getMainImage().getThumbnail() : null);
    }

    /**
     * There are four cases. Neither value hides the view; only distance uses distanceFormat; only
     * unit shows the unit as is (for example unit "1 kg" with a null distance gives "1 kg"); both
     * use unitAndDistanceFormat with unit first.
     */
    private void showUnitAndDistance(@Nullable String unit, @Nullable Double distance) {

        if (unit == null && distance == null) {
            binding.unitAndDistance.setVisibility(View.GONE);
        } else {
            binding.unitAndDistance.setVisibility(View.VISIBLE);
            if (unit == null) {
                binding.unitAndDistance.setText(getResources().getString(StringResources.distanceFormat, distance));
            } else if (distance == null) {
                binding.unitAndDistance.setText(unit);
            } else {
                binding.unitAndDistance.setText(getResources().getString(StringResources.unitAndDistanceFormat, unit, distance));
            }
        }
    }

    @Override
    public void onTrackScreen() {
        // Tracks the product passed to newInstance, not the loaded detail.
        Track.screenView(new TrackingEvent.ScreenView.ProductDetails(mProduct));
    }

    public void setDistance(Double pDistanceInMeters) {
        this.mDistance = pDistanceInMeters;
    }

    @Override
    public void setStatusBarColor(View view) {
        // Requests light status bar styling for this screen's root view.
        ViewUtils.setLightStatusBar(view);
    }
}
