/*
 * Coordinates the shopping list screen through the activity-scoped ShoppingListViewModel, which it
 * shares with the fragment. The constructor observes the view model's events. A successful product
 * detail load opens product details, and a search request opens search. A back request runs
 * onBackPressed, and the list state is cached. The first two handlers use the Dependencies object,
 * so injectDependencies must run before those events fire. showShoppingList adds the fragment
 * unless an animation is in progress.
 */
package com.lorrilix.core.shopping_list;

import androidx.lifecycle.ViewModelProvider;

import com.lorrilix.core.main.ControllerCompatActivity;
import com.lorrilix.core.main.ScreenViewTracker;
import com.lorrilix.core.product.detail.ProductDetailController;
import com.lorrilix.core.search.SearchController;
import com.lorrilix.core.support.BaseFragment;
import com.lorrilix.core.support.BaseFragmentController;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.util.resource.ResourceStatus;

public class ShoppingListController extends BaseFragmentController {

    private ShoppingListFragment mShoppingListFragment;

    private ShoppingListViewModel mViewModel;

    private ShoppingListController.Dependencies mDependencies;
    private ShoppingListState mShoppingListState;

    public ShoppingListController(ControllerCompatActivity activity, BaseFragmentInserter inserter, ScreenViewTracker screenViewTracker) {
        super(activity, inserter, screenViewTracker);

        // The view model is scoped to the activity, and the fragment also uses requireActivity.
        // Both therefore get this same instance, so events the fragment raises reach these
        // observers.
        mViewModel = new ViewModelProvider(activity).get(ShoppingListViewModel.class);
        mViewModel.getProductDetailsToShow().observe(activity, resource -> {
            // Only SUCCESS opens details; null, loading and error states are ignored. The cast
            // requires the value to be a UIProduct.
            if (resource != null && resource.getStatus() == ResourceStatus.SUCCESS) {
                mDependencies.mProductDetailController.showProductDetails((UIProduct) resource.getValue());
            }
        });
        mViewModel.getShowSearch().observe(activity, aVoid -> mDependencies.mSearchController.showSearch());
        mViewModel.getBackPressed().observe(activity, aVoid -> onBackPressed());
        // Cached so onBackPressed can decide without waiting. It stays null until the first state
        // is emitted.
        mViewModel.getShoppingListState().observe(activity, shoppingListState ->
                mShoppingListState = shoppingListState
        );
    }

    @Override
    protected BaseFragment getFragment() {
        return mShoppingListFragment;
    }

    public void injectDependencies(ShoppingListController.Dependencies dependencies) {
        mDependencies = dependencies;
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, back only returns to the normal list and is reported as handled. In any
        // other state the base class decides.
        if (mShoppingListState == ShoppingListState.EDIT_SHOPPING_LIST) {
            mViewModel.showShoppingList();
            return true;
        }
        return super.onBackPressed();
    }

    public void showShoppingList() {
        ShoppingListFragment shoppingListFragment = addFragmentIfNoAnimationInProgress(() -> {
            return ShoppingListFragment.newInstance();
        });
        // A null result means no fragment was added, so the previously stored fragment is kept.
        if (shoppingListFragment != null) {
            mShoppingListFragment = shoppingListFragment;
        }
    }

    public static class Dependencies {
        private ProductDetailController mProductDetailController;
        private SearchController mSearchController;

        public Dependencies(ProductDetailController productDetailController, SearchController searchController) {
            mProductDetailController = productDetailController;
            mSearchController = searchController;
        }
    }
}
