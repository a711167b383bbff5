/*
 * Holds the product detail screen's state as LiveData (the product load result, whether the
 * product is on the shopping list, whether recommendations are available, and which action buttons
 * apply) and passes cart and shopping-list actions to repositories taken from their providers. The
 * constructor runs in order: the recommendation flag, then setProduct builds mUIProduct, then the
 * shopping-list flag is derived from mUIProduct, then the action state is set. The reload, toggle
 * and quantity actions do nothing until the product resource holds a value.
 */
package com.lorrilix.core.product.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.cart.CartItem;
import com.lorrilix.core.cart.CartRepository;
import com.lorrilix.core.cart.CartRepositoryProvider;
import com.lorrilix.core.product.ProductRepository;
import com.lorrilix.core.product.ProductRepositoryProvider;
import com.lorrilix.core.search.SearchRepository;
import com.lorrilix.core.shopping_list.ShoppingListRepository;
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.resource.ResourceError;
import com.lorrilix.util.resource.ResourceStatus;
import com.lorrilix.util.thread.ThreadUtils;

public class ProductDetailViewModel extends ViewModel {

    public enum NavigationButtonState {
        START_NAVIGATION,
        CANCEL_NAVIGATION,
        COMPUTING_PATH
    }

    public enum ProductActionState {
        WISH_LIST,
        WISH_LIST_AND_ADD_TO_CART,
        NONE
        ;
    }

    /**
     * Delay in milliseconds before a retry reload starts.
     */
    private static final int LOAD_PRODUCT_DETAILS_DELAY = 500;
    private final MutableLiveData<NavigationButtonState> mNavButtonState = new MutableLiveData<>();
    private final MutableLiveData<ProductActionState> mProductActionState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mRecommendationsAvailable = new MutableLiveData<>();
    /**
     * Replaced by each setProduct call; mIsProductOnShoppingList is derived once in the
     * constructor from the instance current at that time.
     */
    private LiveData<Resource<ProductDetail>> mUIProduct;
    private ProductRepository mProductRepository = ProductRepositoryProvider.getRepository();
    private CartRepository mCartRepository = CartRepositoryProvider.getRepository();
    private ShoppingListRepository mShoppingListRepository = ShoppingListRepositoryProvider.getRepository();
    private final LiveData<Boolean> mIsProductOnShoppingList;

    public ProductDetailViewModel(UIProduct uiProduct) {

        mRecommendationsAvailable.setValue(mProductRepository.areRecommendationAvailable());

        setProduct(uiProduct);

        // Recomputed when the product loads and when the shopping list changes. Until the
        // product has a value, it yields false.
        mIsProductOnShoppingList = Transformations.switchMap(mUIProduct, product -> Transformations.map(mShoppingListRepository.getLiveShoppingList(),
                shoppingList -> {
                    if (mUIProduct.getValue() != null && mUIProduct.getValue().getValue() != null) {
                        return mShoppingListRepository.isOnShoppingList(mUIProduct.getValue().getValue().getProductId());
                    } else {
                        return false;
                    }
                }));

        // Both options need the shopping list to be available; adding to the cart without a scan
        // on its own still gives NONE.
        if (mShoppingListRepository.isShoppingListAvailable() && mCartRepository.isAllowedAddingToCartWithoutScan()) {
            mProductActionState.setValue(ProductActionState.WISH_LIST_AND_ADD_TO_CART);
        } else if (mShoppingListRepository.isShoppingListAvailable()) {
            mProductActionState.setValue(ProductActionState.WISH_LIST);
        } else {
            mProductActionState.setValue(ProductActionState.NONE);
        }
    }

    public void reloadProductDetailsIfNecessary() {
        if (mUIProduct.getValue() != null && mUIProduct.getValue().getValue() != null) {
            // Reuses the current value's id and scanned code after the delay; the LiveData
            // returned by this call is not kept here.
            ThreadUtils.delayedOnUiThread(LOAD_PRODUCT_DETAILS_DELAY, () ->
                    mProductRepository.loadProductById(mUIProduct.getValue().getValue().getProductId(), mUIProduct.getValue().getValue().getScannedCode()));
        }
    }

    public void setProduct(UIProduct uiProduct) {

        // Normalizes each repository status into a Resource<ProductDetail>. An ERROR always
        // carries a ProductDetail built from the passed product, and a PRODUCT_NOT_FOUND error is
        // used when the repository gave none.
        mUIProduct = Transformations.map(mProductRepository.loadProductById(uiProduct.getProductId(), uiProduct.getScannedCode()), resource -> {
            if (resource.getStatus() == ResourceStatus.ERROR) {
                return Resource.error(resource.getError() != null ? resource.getError() : ResourceError.getError(ResourceError.Type.PRODUCT_NOT_FOUND),
                        new ProductDetail(uiProduct));
            } else if (resource.getStatus() == ResourceStatus.SUCCESS) {
                return Resource.success(resource.getValue());
            } else if (resource.getStatus() == ResourceStatus.LOADING) {
                return Resource.loading(resource.getValue());
            } else {
                return Resource.undetermined(resource.getValue());
            }
        });
    }

    public void removeFromShoppingList(UIProduct uiProduct) {
        mShoppingListRepository.removeFromShoppingList(uiProduct.getProductId());
    }

    public void addToShoppingList(UIProduct uiProduct) {
        mShoppingListRepository.addToShoppingList(uiProduct);
    }

    public LiveData<Resource<ProductDetail>> getProduct() {
        return mUIProduct;
    }

    public LiveData<Boolean> getIsProductOnShoppingList() {
        return mIsProductOnShoppingList;
    }

    public LiveData<Boolean> getRecommendationsAvailable() {
        return mRecommendationsAvailable;
    }

    public LiveData<NavigationButtonState> getNavButtonState() {
        return mNavButtonState;
    }

    public LiveData<ProductActionState> getProductActionState() {
        return mProductActionState;
    }

    public void toggleShoppingListState() {
        if (mUIProduct.getValue() != null && mUIProduct.getValue().getValue() != null) {
            // Membership decides the direction: on the list removes it, otherwise adds it and
            // first records it as recently added to the shopping list.
            if (mIsProductOnShoppingList.getValue()) {
                removeFromShoppingList(mUIProduct.getValue().getValue());
            } else {
                SearchRepository.getInstance().saveRecentlyAddedToShoppingListProduct(new ProductDetail(mUIProduct.getValue().getValue()));
                addToShoppingList(mUIProduct.getValue().getValue());
            }
        }
    }

    public void onIncreaseClick() {
        if (mUIProduct.getValue() != null && mUIProduct.getValue().getValue() != null) {
            // Adds as a SEARCH-sourced cart item with the product's scanned code.
            mCartRepository.addOrIncrementQuantity(mUIProduct.getValue().getValue().getProductId(), CartItem.Source.SEARCH, mUIProduct.getValue().getValue().getScannedCode(), false);
        }
    }

    public void onDecreaseClick() {
        if (mUIProduct.getValue() != null && mUIProduct.getValue().getValue() != null) {
            mCartRepository.removeOrDecrementQuantity(mUIProduct.getValue().getValue().getProductId());
        }
    }
}
