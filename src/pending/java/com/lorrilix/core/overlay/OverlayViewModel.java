/*
 * Backs the scan overlay with LiveData built from four repositories that are fetched from their
 * providers when the ViewModel is created. Site detection state drives two flags: one for card
 * availability, and one that asks the UI to dismiss the product detail when a detected site is
 * exited. The scanned item is either a list of product details or a voucher; the list is narrowed
 * to its first product detail, and a voucher is passed through. The toggle methods read that
 * current item to update the shopping list or the voucher state. Shopping list visibility and
 * auto-scan permission are read once, at construction.
 */
package com.lorrilix.core.overlay;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.product.detail.ProductDetail;
import com.lorrilix.core.scanning.ScanRepository;
import com.lorrilix.core.scanning.ScanRepositoryProvider;
import com.lorrilix.core.shopping_list.ShoppingListRepository;
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider;
import com.lorrilix.core.site.SiteDetectionState;
import com.lorrilix.core.site.SiteRepository;
import com.lorrilix.core.site.SiteRepositoryProvider;
import com.lorrilix.core.voucher.Voucher;
import com.lorrilix.core.voucher.VoucherRepository;
import com.lorrilix.core.voucher.VoucherRepositoryProvider;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.util.Either;

import java.util.List;

public class OverlayViewModel extends ViewModel {

    private final ScanRepository mScanRepository = ScanRepositoryProvider.getRepository();
    private final ShoppingListRepository mShoppingListRepository = ShoppingListRepositoryProvider.getRepository();
    private final SiteRepository mSiteRepository = SiteRepositoryProvider.getRepository();
    private final VoucherRepository mVoucherRepository = VoucherRepositoryProvider.getRepository();

    private final MutableLiveData<Boolean> mShoppingListVisible;
    private final LiveData<Boolean> mIsCardAvailable;
    private final LiveData<Boolean> mDismissProductDetailDueToSiteExitEvent;
    private final MutableLiveData<Boolean> mIsAutoScanAllowed;

    protected final LiveData<Either<Resource<ProductDetail>, Resource<Voucher>>> mOverlayItem;

    public OverlayViewModel() {
        mShoppingListVisible = new MutableLiveData<>();

        // True only when the state is EnabledSiteDetected or DisabledSiteDetected and its site
        // reports isTalvoRixEnabled. Every other state, such as ExitedDetectedSite, maps to false.
        mIsCardAvailable = Transformations.map(mSiteRepository.getSiteDetectionState(), enterItem -> (enterItem instanceof SiteDetectionState.EnabledSiteDetected && ((SiteDetectionState.EnabledSiteDetected) enterItem).getSite().isTalvoRixEnabled()) || (enterItem instanceof SiteDetectionState.DisabledSiteDetected && ((SiteDetectionState.DisabledSiteDetected) enterItem).getSite().isTalvoRixEnabled()));

        // Maps every site state change, so observers see false for all other states and true only
        // for ExitedDetectedSite.
        mDismissProductDetailDueToSiteExitEvent = Transformations.map(mSiteRepository.getSiteDetectionState(), (siteDetectionState) -> siteDetectionState instanceof SiteDetectionState.ExitedDetectedSite);

        mIsAutoScanAllowed = new MutableLiveData<>();

        // Transformations.map only pulls from the source while the result has an active observer.
        // Until then, getValue() on mOverlayItem stays null and both toggle methods return early.
        mOverlayItem = Transformations.map(mScanRepository.getScannedItem(), (Either<Resource<List<ProductDetail>>, Resource<Voucher>> either) -> {
            return either.map(resource -> {
                // Transform list of details into 1 (the first), ignore rest
                if (resource.getValue() == null || resource.getValue().isEmpty()) {
                    // A null or empty list keeps the status and the error but carries a null
                    // detail, which toggleProductShoppingListState then skips.
                    return Either.left(new Resource<>(resource.getStatus(), null, resource.getError()));
                } else {
                    return Either.left(new Resource<>(resource.getStatus(), resource.getValue().get(0), resource.getError()));
                }
            }, resource -> Either.right(resource));
        });

        // LiveData.setValue must run on the main thread, so this ViewModel has to be constructed
        // there. These two values are not refreshed afterwards.
        mShoppingListVisible.setValue(mShoppingListRepository.isShoppingListAvailable());

        mIsAutoScanAllowed.setValue(mScanRepository.isAutoScanAllowed());
    }

    public void toggleProductShoppingListState() {
        if (getOverlayItem().getValue() == null) {
            return;
        }

        // Only a product item is handled here; a voucher item leaves the shopping list untouched.
        // Membership is checked by product id, removal uses that id, and adding stores the whole
        // detail.
        getOverlayItem().getValue().ifLeft(productDetailResource -> {
            if (productDetailResource.getValue() == null) {
                return;
            }

            String productId = productDetailResource.getValue().getProductId();
            if (mShoppingListRepository.isOnShoppingList(productId)) {
                mShoppingListRepository.removeFromShoppingList(productId);
            } else {
                mShoppingListRepository.addToShoppingList(productDetailResource.getValue());
            }
        });
    }

    public void toggleVoucherState() {
        if (getOverlayItem().getValue() == null) {
            return;
        }

        // Acts only on a voucher item with a loaded value; a product item or a null voucher is
        // ignored.
        getOverlayItem().getValue().ifRight(voucherResource -> {
            if (voucherResource.getValue() != null) {
                mVoucherRepository.toggleState(voucherResource.getValue());
            }
        });
    }

    /**
     * Resetting the repository's scanned item sends a new value through mOverlayItem to its
     * observers.
     */
    public void dropScannedItem() {
        mScanRepository.resetScannedItem();
    }

    public LiveData<Either<Resource<ProductDetail>, Resource<Voucher>>> getOverlayItem() {
        return mOverlayItem;
    }

    public LiveData<Boolean> getShoppingListVisible() {
        return mShoppingListVisible;
    }

    public LiveData<Boolean> isCartAvailable() {
        return mIsCardAvailable;
    }

    public LiveData<Boolean> getDismissProductDetailDueToSiteExitEvent() {
        return mDismissProductDetailDueToSiteExitEvent;
    }

    public LiveData<Boolean> isAutoScanAllowed() {
        return mIsAutoScanAllowed;
    }
}
