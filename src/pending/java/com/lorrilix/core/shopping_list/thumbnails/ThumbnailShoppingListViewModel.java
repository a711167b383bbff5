/*
 * Derives the thumbnail list's items and view state from the scan, shopping list and site
 * repositories. Each shopping list change becomes a new item list whose highlight states follow
 * the emphasized product. It also drives the view state: a non-empty list shows SHOPPING_LIST
 * while the scanner is shown, and a list emptied while shown switches to DONE, with a timer hiding
 * it 3 s later. A scan with exactly one product makes it the emphasized product and recomputes
 * highlights; any other scan result clears it. These updates run inside LiveData mappings, so they
 * happen only while the mapped LiveData is observed.
 */
package com.lorrilix.core.shopping_list.thumbnails;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.db.greendao.ShoppingListItem;
import com.lorrilix.core.product.detail.ProductDetail;
import com.lorrilix.core.scanning.ScanRepository;
import com.lorrilix.core.scanning.ScanRepositoryProvider;
import com.lorrilix.core.shopping_list.ShoppingListRepository;
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider;
import com.lorrilix.core.shopping_list.UIShoppingListItem;
import com.lorrilix.core.site.SiteDetectionState;
import com.lorrilix.core.site.SiteRepository;
import com.lorrilix.core.site.SiteRepositoryProvider;
import com.lorrilix.core.ui_datamodel.UIProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ThumbnailShoppingListViewModel extends ViewModel {

    /**
     * How long DONE stays before the timer switches the view to HIDDEN.
     */
    private static final int SHOW_DONE_STATE_DURATION_MILLIS = 3000;

    private ScanRepository mScanRepository;
    private ShoppingListRepository mShoppingListRepository;
    private SiteRepository mSiteRepository;

    /**
     * The single pending hide timer, or null. startHideViewTimer replaces it and stopHideViewTimer
     * clears it.
     */
    private Timer mShoppingListDoneTimer;

    /**
     * Set by the scanner callbacks. It gates showing the list when products arrive.
     */
    private boolean mIsScannerShown;

    private MutableLiveData<ThumbnailShoppingListView.State> mViewState;

    /**
     * Product ID of the last single-product scan; null means nothing is emphasized.
     */
    private String mEmphasizedProductId;

    private LiveData<UIProduct> mFocusedProduct;
    private LiveData<Boolean> mIsSiteAvailable;
    private LiveData<List<ThumbnailShoppingListItem>> mUIShoppingListItems;

    public ThumbnailShoppingListViewModel() {
        mScanRepository = ScanRepositoryProvider.getRepository();
        mShoppingListRepository = ShoppingListRepositoryProvider.getRepository();
        mSiteRepository = SiteRepositoryProvider.getRepository();

        mIsScannerShown = false;
        mViewState = new MutableLiveData<>();

        // True when the detected site, enabled or disabled, has the feature flag set. Any other
        // detection state maps to false.
        mIsSiteAvailable = Transformations.map(mSiteRepository.getSiteDetectionState(), siteDetectionState -> {
            return siteDetectionState instanceof SiteDetectionState.EnabledSiteDetected && ((SiteDetectionState.EnabledSiteDetected) siteDetectionState).getSite().isTalvoRixEnabled()
                    || siteDetectionState instanceof SiteDetectionState.DisabledSiteDetected && ((SiteDetectionState.DisabledSiteDetected) siteDetectionState).getSite().isTalvoRixEnabled();
        });

        mUIShoppingListItems = Transformations.map(mShoppingListRepository.getLiveShoppingList(), shoppingListItems -> {
            List<ThumbnailShoppingListItem> products = new ArrayList<>();
            for (ShoppingListItem item : shoppingListItems) {
                products.add(new ThumbnailShoppingListItem(mShoppingListRepository.getUIShoppingListItem(item)));
            }

            // An empty list moves to DONE only from SHOPPING_LIST. If the list is already hidden,
            // it stays hidden and no timer starts.
            if (products.isEmpty()) {
                if (mViewState.getValue() == ThumbnailShoppingListView.State.SHOPPING_LIST) {
                    // postValue delivers later, so getValue still returns the old state straight
                    // after this line.
                    mViewState.postValue(ThumbnailShoppingListView.State.DONE);
                    startHideViewTimer();
                }
            } else {
                // New items start at NONE, so their states are recomputed for the current
                // emphasized product before the list is emitted.
                updateHighlightStates(products);

                // A list that fills up again within the 3 s cancels the pending hide.
                stopHideViewTimer();

                // Products arriving while the scanner is hidden leave the view state unchanged.
                if (mIsScannerShown) {
                    mViewState.postValue(ThumbnailShoppingListView.State.SHOPPING_LIST);
                }
            }

            return products;
        });

        // The product comes from the left side of the scanned item; a null resource maps to null
        // without touching highlights.
        mFocusedProduct = Transformations.map(mScanRepository.getScannedItem(), itemEither -> {
            UIProduct product = itemEither.mapLeft(resource -> {
                if (resource == null) {
                    return null;
                }

                // Exactly one product emphasizes it. Zero products, several products or a null
                // value clear the emphasis.
                if (resource.getValue() != null && resource.getValue().size() == 1) {
                    ProductDetail productDetail = resource.getValue().get(0);

                    // Updates the current items' highlight states before this product is emitted,
                    // so observers of the focused product see them already set.
                    highlightItem(productDetail.getProductId());

                    return productDetail;
                }

                resetHighlightedItem();

                return null;
            }, null);

            return product;
        });

        // setValue needs the main thread, so the view model must be created there.
        mViewState.setValue(ThumbnailShoppingListView.State.HIDDEN);
    }

    private ThumbnailShoppingListItem.HighlightState getHighlightState(List<ThumbnailShoppingListItem> shoppingListItems, int index) {
        // Example: with list [A, B, C] and B emphasized, A and C get DEEMPHASIZED and B gets
        // HIGHLIGHTED. With D emphasized and not on the list, all three get NONE.
        if (mEmphasizedProductId == null || !isOnList(shoppingListItems, mEmphasizedProductId)) {
            return ThumbnailShoppingListItem.HighlightState.NONE;
        } else if (mEmphasizedProductId.equals(shoppingListItems.get(index).getShoppingListItem().getProductId())) {
            return ThumbnailShoppingListItem.HighlightState.HIGHLIGHTED;
        } else {
            return ThumbnailShoppingListItem.HighlightState.DEEMPHASIZED;
        }
    }

    private boolean isOnList(List<ThumbnailShoppingListItem> shoppingListItems, String productId) {
        for (ThumbnailShoppingListItem item : shoppingListItems) {
            if (item.getShoppingListItem().getProductId().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private void startHideViewTimer() {
        // Cancels any earlier timer, so at most one hide is pending.
        stopHideViewTimer();
        mShoppingListDoneTimer = new Timer();
        mShoppingListDoneTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread, hence postValue. The DONE check keeps a newer state,
                // such as SHOPPING_LIST after a refill, from being overwritten.
                if (mViewState.getValue() == ThumbnailShoppingListView.State.DONE) {
                    mViewState.postValue(ThumbnailShoppingListView.State.HIDDEN);
                }
            }
        }, SHOW_DONE_STATE_DURATION_MILLIS);
    }

    private void stopHideViewTimer() {
        if (mShoppingListDoneTimer != null) {
            mShoppingListDoneTimer.cancel();
            // purge drops the cancelled task, and null lets the next start create a fresh Timer.
            mShoppingListDoneTimer.purge();
            mShoppingListDoneTimer = null;
        }
    }

    @Override
    protected void onCleared() {
        // Cancels the pending hide so no value is posted after the view model is cleared.
        stopHideViewTimer();
        super.onCleared();
    }

    private void updateHighlightStates(List<ThumbnailShoppingListItem> shoppingListItems) {
        for (int i = 0; i < shoppingListItems.size(); i++) {
            shoppingListItems.get(i).setHighlightState(getHighlightState(shoppingListItems, i));
        }
    }

    public LiveData<UIProduct> getFocusedProduct() {
        return mFocusedProduct;
    }

    public LiveData<Boolean> getIsSiteAvailable() {
        return mIsSiteAvailable;
    }

    /**
     * Returns the first matching index or -1. The products LiveData must already hold a value,
     * since getValue is dereferenced directly.
     */
    public int getItemIndex(String productId) {
        int itemIndex = -1;
        for (int i = 0; i < mUIShoppingListItems.getValue().size(); i++) {
            if (mUIShoppingListItems.getValue().get(i).getShoppingListItem().getProductId().equals(productId)) {
                itemIndex = i;
                break;
            }
        }

        return itemIndex;
    }

    public LiveData<List<ThumbnailShoppingListItem>> getProducts() {
        return mUIShoppingListItems;
    }

    public LiveData<ThumbnailShoppingListView.State> getViewState() {
        return mViewState;
    }

    public void highlightItem(String productId) {
        mEmphasizedProductId = productId;

        // Both branches compute the same states. For a product not on the list all items become
        // NONE, but the ID is kept, so a later list update that contains it highlights it.
        if (getItemIndex(mEmphasizedProductId) < 0) {
            resetHighlightStatesWithoutClearingEmphasizedProduct(mUIShoppingListItems.getValue());
        } else {
            updateHighlightStates(mUIShoppingListItems.getValue());
        }
    }

    public boolean isOnShoppingList(String productId) {
        return mShoppingListRepository.isOnShoppingList(productId);
    }

    public void onScannerHidden() {
        mIsScannerShown = false;

        mViewState.setValue(ThumbnailShoppingListView.State.HIDDEN);
    }

    public void onScannerShown() {
        mIsScannerShown = true;

        // Shows the list only when the shopping list is available, a detected site has the flag
        // set and the current items are not empty; otherwise it hides the list.
        if (mShoppingListRepository.isShoppingListAvailable() && mSiteRepository.getDetectedSite() != null && mSiteRepository.getDetectedSite().isTalvoRixEnabled() && !mUIShoppingListItems.getValue().isEmpty()) {
            mViewState.setValue(ThumbnailShoppingListView.State.SHOPPING_LIST);
        } else {
            mViewState.setValue(ThumbnailShoppingListView.State.HIDDEN);
        }
    }

    public void removeFromShoppingList(UIShoppingListItem shoppingListItem) {
        mShoppingListRepository.removeFromShoppingList(shoppingListItem.getProductId());
    }

    /**
     * Recomputes every item from the stored emphasized ID without clearing it. If that ID is not
     * on the list, every item becomes NONE.
     */
    public void resetHighlightStatesWithoutClearingEmphasizedProduct(List<ThumbnailShoppingListItem> shoppingListItems) {
        for (int i = 0; i < shoppingListItems.size(); i++) {
            shoppingListItems.get(i).setHighlightState(getHighlightState(shoppingListItems, i));
        }
    }

    public void resetHighlightedItem() {
        // With no emphasized ID, every recomputed state becomes NONE.
        mEmphasizedProductId = null;
        updateHighlightStates(mUIShoppingListItems.getValue());
    }
}
