/*
 * Sets up the home screen. It gets the activity-scoped view model and fills it with the home
 * sections from the content factory. It sends the view model's search, product and ad events to
 * other controllers or to intents, and adds the home fragment. The target controllers arrive later
 * through injectDependencies.
 */
package com.lorrilix.core.home;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lorrilix.core.IntentProvider;
import com.lorrilix.core.guide.GuideController;
import com.lorrilix.core.main.ControllerCompatActivity;
import com.lorrilix.core.main.ScreenViewTracker;
import com.lorrilix.core.product.detail.ProductDetailController;
import com.lorrilix.core.search.SearchController;
import com.lorrilix.core.shopping_list.ShoppingListController;
import com.lorrilix.core.site.SiteDetectionController;
import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.support.BaseFragmentController;
import com.lorrilix.core.support.links.DeepLinkResolver;
import com.lorrilix.core.support.transitions.BaseFragmentTransitionManager;
import com.lorrilix.core.support.transitions.NoActionFragmentTransitionManager;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.util.util.BrowseUriUtils;

import kotlin.Pair;

public class HomeController extends BaseFragmentController {

    /**
     * Read lazily inside the presenter and observer lambdas, so injectDependencies must be called
     * before any of those events fire or a null dereference follows.
     */
    private Dependencies mDependencies;

    private ControllerCompatActivity mActivity;
    private HomeViewModel mViewModel;
    private HomeFragment mHomeFragment;

    public HomeController(ControllerCompatActivity activity, BaseFragmentInserter mBaseFragmentInserter,
                          SiteDetectionController.AvailableStoresPresenter availableStoresPresenter,
                          ScreenViewTracker screenViewTracker) {
        super(activity, mBaseFragmentInserter, screenViewTracker);
        mActivity = activity;
        mViewModel = new ViewModelProvider(activity).get(HomeViewModel.class);
        activity.getBackStackHelper().addBackStackListener(this);

        // The guide and shopping list presenters forward to controllers in mDependencies only when
        // invoked, which is why those controllers can be supplied after construction.
        mViewModel.setStaticContent(HomeContentFactoryProvider.getFactory().getContent(
                availableStoresPresenter,
                () -> mDependencies.mGuideController.showGuide(),
                () -> mDependencies.mShoppingListController.showShoppingList()));
        // All three observers are bound to the activity's lifecycle; an ad event is a pair of
        // campaign id and URL.
        mViewModel.getShowSearch().observe(activity, it ->HomeController.this.mDependencies.mSearchController.showSearch());
        mViewModel.getShowProduct().observe(activity, it -> HomeController.this.mDependencies.mProductDetailController.showProductDetails(it));
        mViewModel.getShowAd().observe(activity, ad ->
                showAd(ad.getFirst(), ad.getSecond()));

        // The home fragment is inserted while the controller is built, so constructing it shows
        // the home screen.
        mHomeFragment = addFragmentIfNoAnimationInProgress(HomeFragmentFactoryProvider.getFactory());
    }

    /**
     * Picks a target in order: first a resolved deep link, then the external browser for PDF URLs,
     * otherwise the in-app web intent that also carries the campaign id.
     */
    private void showAd(String campaignId, String url) {
        Intent deeplink = DeepLinkResolver.getDeepLink(url);

        if (deeplink != null) {
            // Ad url is a deep link
            mActivity.startActivity(deeplink);
        } else {
            // A substring check anywhere in the URL ignoring case, so a path ending in Menu.PDF
            // opens in the browser.
            if (url.toLowerCase().contains("pdf")) {
                BrowseUriUtils.openUrlInWebBrowser(mActivity, url);
            } else {
                mActivity.startActivity(IntentProvider.getWebIntentFactory().createIntent(mActivity, campaignId, url));
            }
        }
    }

    /**
     * Must be called before home events or presenter clicks occur, since the lambdas set up in the
     * constructor read these fields.
     */
    public void injectDependencies(Dependencies dependencies) {
        mDependencies = dependencies;
    }

    // never handle backPressed
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected BaseFragment getFragment() {
        return mHomeFragment;
    }

    // no transition animation for the Home fragment
    @Override
    public BaseFragmentTransitionManager createTransitionManager(Fragment lastFragment, BaseFragment baseFragment) {
        if (baseFragment instanceof HomeFragment) {
            return new NoActionFragmentTransitionManager(lastFragment, baseFragment);
        } else {
            // Every fragment other than the home fragment gets the base class's transition
            // manager.
            return super.createTransitionManager(lastFragment, baseFragment);
        }
    }

    /**
     * Bundles the four controllers the home screen navigates to; HomeController reads the private
     * fields directly.
     */
    public static class Dependencies {
        private final ProductDetailController mProductDetailController;
        private final SearchController mSearchController;
        private final ShoppingListController mShoppingListController;
        private final GuideController mGuideController;

        public Dependencies(ProductDetailController productDetailController, SearchController searchController,
                            ShoppingListController shoppingListController, GuideController guideController) {
            mProductDetailController = productDetailController;
            mSearchController = searchController;
            mShoppingListController = shoppingListController;
            mGuideController = guideController;
        }
    }
}
