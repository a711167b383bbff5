/*
 * Main-screen view model that ties together the cart, site, product, receipt and guide
 * repositories. It works out whether the cart button is visible from the session's add-to-cart
 * flag and the site detection state. It forwards cart and site queries to their repositories. It
 * turns a finished purchase into a receipt for display through mShowPaymentDoneState.
 */
package com.lorrilix.core.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.cart.CartItem;
import com.lorrilix.core.cart.CartRepository;
import com.lorrilix.core.cart.CartRepositoryProvider;
import com.lorrilix.core.cart.evaluation.CartEvaluation;
import com.lorrilix.core.guide.GuideRepository;
import com.lorrilix.core.guide.GuideStep;
import com.lorrilix.core.networking.product.ProductRestResponse;
import com.lorrilix.core.networking.product.WeightProductRequest;
import com.lorrilix.core.payment.success.ReceiptDisplayable;
import com.lorrilix.core.product.ProductRepositoryProvider;
import com.lorrilix.core.receipts.ReceiptRepository;
import com.lorrilix.core.receipts.ReceiptRepositoryProvider;
import com.lorrilix.core.site.SiteDetectionState;
import com.lorrilix.core.site.SiteRepository;
import com.lorrilix.core.site.SiteRepositoryProvider;
import com.lorrilix.core.support.livedata.ActionLiveData;
import com.lorrilix.core.support.livedata.PairTriggerLiveData;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.util.LifecycleAwareCallback;

public class LorrilixMainViewModel extends ViewModel {
    private SiteRepository mSiteRepository = SiteRepositoryProvider.getRepository();
    private CartRepository mCartRepository = CartRepositoryProvider.getRepository();
    private final ReceiptRepository mReceiptRepository;
    private final ActionLiveData<ReceiptDisplayable> mShowPaymentDoneState;
    /**
     * Combines the session add-to-cart flag and the site detection state into one pair, read below
     * as first and second.
     */
    private final PairTriggerLiveData<Boolean, SiteDetectionState> mCartButtonVisibleTrigger;
    private final LiveData<Boolean> mIsCartButtonVisible;

    public LorrilixMainViewModel() {
        mReceiptRepository = ReceiptRepositoryProvider.getRepository();
        mShowPaymentDoneState = new ActionLiveData<>();
        mCartButtonVisibleTrigger = new PairTriggerLiveData<>(mCartRepository.getHasAddedProductToCartInThisSession(), mSiteRepository.getSiteDetectionState());
        // The button is visible whenever adding without a scan is allowed; otherwise it needs both
        // a true session flag and an EnabledSiteDetected state. For example, a true flag with any
        // other detection state gives false.
        mIsCartButtonVisible = Transformations.map(mCartButtonVisibleTrigger, input -> {
            if (mCartRepository.isAllowedAddingToCartWithoutScan()) {
                return true;
            }
            return input.first && input.second instanceof SiteDetectionState.EnabledSiteDetected;
        });
    }

    /**
     * Adds the product with source SEARCH, passing null and false for the remaining arguments.
     */
    public void addWeightProductToCart(String productId) {
        CartRepositoryProvider.getRepository()
                .addOrIncrementQuantity(productId, CartItem.Source.SEARCH,null, false);
    }

    public void checkPersistedCart(String siteId) {
        mCartRepository.checkPersistedCart(siteId);
    }

    public void clearCart() {
        mCartRepository.clearCart();
    }

    public void clearPersistedCart() {
        mCartRepository.clearPersistedCart();
    }

    public LiveData<Resource<CartEvaluation>> getCartEvaluation() {
        return mCartRepository.getCartEvaluation();
    }

    public LiveData<Integer> getCartProductsInPreviousSession() {
        return mCartRepository.getCartProductsInPreviousSession();
    }

    public LiveData<Boolean> getIsCartButtonVisible() {
        return mIsCartButtonVisible;
    }

    public LiveData<ReceiptDisplayable> getShowPaymentDoneState() {
        return mShowPaymentDoneState;
    }

    public LiveData<SiteDetectionState> getSiteDetectionState() {
        return mSiteRepository.getSiteDetectionState();
    }

    /**
     * Loads a weight product for the detected site; when no site id is known, nothing is requested
     * and the callback is never called.
     */
    public void getWeightProduct(String url, int thumbTileSize, LifecycleAwareCallback<Resource<ProductRestResponse>> callback) {
        String siteId = SiteRepositoryProvider.getRepository().getDetectedSiteId();
        if (siteId != null) {
            ProductRepositoryProvider.getRepository()
                    .loadWeightProduct(new WeightProductRequest(url,
                                                                thumbTileSize,
                                                                siteId), callback::onComplete);
        }
    }

    /**
     * Marks the guide's CHECKOUT step as completed when the payment success view reports that it
     * is done.
     */
    public void onPaymentSuccessViewDone() {
        GuideRepository.getInstance().setCompletedStep(GuideStep.CHECKOUT);
    }

    public void restorePersistedCart() {
        mCartRepository.restorePersistedCart();
    }

    /**
     * Chooses a QR code or a Code128 barcode from the receipt repository's setting, then sends the
     * fetched order with that format as a ReceiptDisplayable to observers of
     * getShowPaymentDoneState.
     */
    public void successfulPurchase(String orderId) {
        ReceiptDisplayable.BarcodeDisplay codeDisplay = (mReceiptRepository.getUseQRCodeInReceiptCard()) ?
                ReceiptDisplayable.BarcodeDisplay.QRCode : ReceiptDisplayable.BarcodeDisplay.Code128;
        mShowPaymentDoneState.sendAction(new ReceiptDisplayable(mReceiptRepository.fetchOrder(orderId), codeDisplay));
    }
}
