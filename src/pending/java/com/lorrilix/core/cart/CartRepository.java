/*
 * Keeps one in-memory shopping cart, publishes it as a Resource through LiveData, and mirrors each
 * change into the local database and settings so the cart can be restored later. Quantity and
 * delivery changes mark items as needing evaluation and then call evaluateCart, which checks site,
 * connectivity and product resolution before a debounced call sends positions, voucher ids and the
 * last verification nonce to a CartEvaluator. The default evaluator matches response positions to
 * cart items by product id, and the returned nonce is stored for the next request. After core
 * setup finishes, changes in site detection, network and vouchers trigger a re-evaluation or clear
 * the cart. Listeners hear about additions, removals and cart limit changes, and a polling loop
 * re-evaluates while ingredient data is still missing.
 */
package com.lorrilix.core.cart;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lorrilix.core.LorrilixCoreSetup;
import com.lorrilix.core.cart.evaluation.CartEvaluated;
import com.lorrilix.core.cart.evaluation.CartEvaluation;
import com.lorrilix.core.cart.evaluation.CartEvaluationResult;
import com.lorrilix.core.cart.evaluation.CartItemError;
import com.lorrilix.core.cart.evaluation.CartItemEvaluated;
import com.lorrilix.core.cart.evaluation.CartItemEvaluation;
import com.lorrilix.core.cart.evaluation.CartItemEvaluationLoading;
import com.lorrilix.core.cart.evaluation.CartItemNeedsEvaluation;
import com.lorrilix.core.cart.evaluation.CartNeedsEvaluation;
import com.lorrilix.core.cart.evaluation.EvaluatedCartItem;
import com.lorrilix.core.db.DBManager;
import com.lorrilix.core.db.greendao.PersistedCartItem;
import com.lorrilix.core.networking.APICallerProvider;
import com.lorrilix.core.networking.SupplementType;
import com.lorrilix.core.networking.base.request.PositionRequest;
import com.lorrilix.core.networking.base.request.PromotionRequest;
import com.lorrilix.core.networking.cart.CartEvaluationRequest;
import com.lorrilix.core.networking.cart.CartEvaluationResponse;
import com.lorrilix.core.networking.cart.SupplementalCost;
import com.lorrilix.core.networking.image.ImageUris;
import com.lorrilix.core.networking.network.ConnectivityRepository;
import com.lorrilix.core.product.ProductRepository;
import com.lorrilix.core.product.ProductRepositoryProvider;
import com.lorrilix.core.product.detail.ProductDetail;
import com.lorrilix.core.site.Site;
import com.lorrilix.core.site.SiteDetectionState;
import com.lorrilix.core.site.SiteRepository;
import com.lorrilix.core.site.SiteRepositoryProvider;
import com.lorrilix.core.support.livedata.ActionLiveData;
import com.lorrilix.core.support.preference.LorrilixSettings;
import com.lorrilix.core.tracking.Track;
import com.lorrilix.core.tracking.TrackingEvent;
import com.lorrilix.core.ui_datamodel.ResolutionState;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.core.voucher.Voucher;
import com.lorrilix.core.voucher.VoucherRepository;
import com.lorrilix.core.voucher.VoucherRepositoryProvider;
import com.lorrilix.util.model.DeliveryOption;
import com.lorrilix.util.network.APICallback;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.resource.ResourceError;
import com.lorrilix.util.resource.ResourceStatus;
import com.lorrilix.util.scanner.ScannedCode;
import com.lorrilix.util.scanner.ScannedCodeType;
import com.lorrilix.util.timer.LifecycleAwareTimer;
import com.lorrilix.util.util.ContextProvider;

import http.Call;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import logging.Logger;

/**
 * Every public mutator changes the single mCartEvaluation in place and most end in evaluateCart,
 * so observers see the published Resource go through loading to success or error around the same
 * cart instance.
 */
public class CartRepository {

    /**
     * Delay between re-evaluations while some evaluated item reports ingredients but none came
     * back, so 5000 ms means one poll every five seconds until ingredients arrive or polling is
     * cancelled.
     */
    private static final int CART_POLLING_DELAY_MILLIS = 5000;

    /**
     * All totals and cancellations go through this field, so a CartEvaluator set with
     * setCartEvaluator takes over every later evaluateCart call.
     */
    private CartEvaluator mCartEvaluator = new DefaultCartEvaluator();

    /**
     * Each Resource posted to mCartEvaluationLiveData wraps this same instance, so the Resource
     * status, not a new object, tells observers which phase the cart is in.
     */
    private CartEvaluation mCartEvaluation = new CartEvaluation();

    private final MutableLiveData<Resource<CartEvaluation>> mCartEvaluationLiveData = new MutableLiveData<>();
    /**
     * One-shot action carrying the summed quantity of persisted items, sent only when restoring a
     * previous cart requires confirmation.
     */
    private final ActionLiveData<Integer> mCartProductsInPreviousSession = new ActionLiveData<>();
    /**
     * Turns true on the first add or restore in this process and never goes back to false within
     * this class.
     */
    private final MutableLiveData<Boolean> mHasAddedProductToCartInThisSession = new MutableLiveData<>(false);
    /**
     * Field initializers run in textual order, so mCartEvaluation above is already set when
     * getNumberOfItemsInCart runs here; moving this line above it would make that call hit a null
     * cart.
     */
    private CartLimit mCartLimit = new CartLimit(false, 0, getNumberOfItemsInCart());
    /**
     * Listeners are held weakly, so a caller must keep its own reference; references whose
     * listener was collected are skipped when notifying.
     */
    private List<WeakReference<CartLimitListener>> mQuantityListeners = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the repository, so
     * polling runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * A single runnable instance is posted for polling so that removeCallbacks in
     * cancelCartEvaluationPolling can find and drop the pending post.
     */
    private Runnable mCartEvaluationRunnable = this::evaluateCart;
    /**
     * Replaced on each evaluation request after cancelling the previous one, so only the last
     * request within the debounce window reaches the backend.
     */
    private LifecycleAwareTimer cartReevaluationDebounceTimer;
    /**
     * Set when detectCartEvaluationNeedsPolling posts a poll and cleared only by
     * cancelCartEvaluationPolling, which does nothing while this is false.
     */
    private boolean isCartEvaluationPolling = false;

    /**
     * Verification nonce returned by the last successful evaluation; it is sent with the next
     * request and reset by clearCart and clearValidationNonce.
     */
    private String mValidationNonce = "";
    /**
     * Both repositories are assigned only once core setup reports finished, so methods using them
     * depend on setup having completed.
     */
    private SiteRepository mSiteRepository;
    private VoucherRepository mVoucherRepository;

    /**
     * A set, so registering the same listener twice still notifies it once per event.
     */
    private Set<CartRepositoryListener> mListeners = new HashSet<>();

    /**
     * Publishes an undetermined resource first so that later getValue() calls in onError and
     * resumeCartEvaluationPolling always find a value.
     */
    public CartRepository() {
        mCartEvaluationLiveData.setValue(Resource.undetermined(mCartEvaluation));
        mHasAddedProductToCartInThisSession.setValue(false);

        // The null check on mSiteRepository means the observers below are registered only once
        // even if the setup flag emits true again; lifecycle-bound observers receive updates only
        // while the process lifecycle is at least started.
        LorrilixCoreSetup.isFinished().observe(ProcessLifecycleOwner.get(), isFinished -> {
            if(isFinished && mSiteRepository == null) {
                mSiteRepository = SiteRepositoryProvider.getRepository();
                mVoucherRepository = VoucherRepositoryProvider.getRepository();

                // The first detection, with no previous site, does nothing here; a different site
                // abandons and clears both the in-memory and the persisted cart, and the same site
                // re-evaluates a non-empty cart.
                mSiteRepository.getSiteDetectionState().observe(ProcessLifecycleOwner.get(), siteDetectionState -> {
                    if(siteDetectionState instanceof SiteDetectionState.EnabledSiteDetected) {
                        if (mSiteRepository.getPreviousDetectedSite() == null) {
                            return;
                        }
                        // Example: previous site id "A" and detected "B" clears the cart; detected
                        // "A" again with 2 items calls evaluateCart, and with 0 items does
                        // nothing.
                        if (!mSiteRepository.getPreviousDetectedSite().getId().equals((((SiteDetectionState.EnabledSiteDetected) siteDetectionState).getSite().getId()))) {
                            Track.action(TrackingEvent.Action.CartAbandoned.INSTANCE);
                            clearCart();
                            clearPersistedCart();
                        } else {
                            if (getNumberOfItemsInCart() > 0) {
                                evaluateCart();
                            }
                        }
                    } else if(siteDetectionState instanceof SiteDetectionState.ExitedDetectedSite ||
                                siteDetectionState instanceof SiteDetectionState.TimeOut) {
                        // Leaving the site or timing out surfaces a left-store error through
                        // onError without clearing the cart.
                        handleNoSiteDetectedState();
                    }
                });

                // Only reconnection triggers work here; the disconnected case is handled inside
                // evaluateCart, which posts a CONNECTION error.
                ConnectivityRepository.getInstance().getNetworkStatus().observe(ProcessLifecycleOwner.get(), networkStatus -> {
                    if(Boolean.TRUE.equals(networkStatus.getConnected())) {
                        evaluateCart();
                    }
                });

                // Any voucher added or removed changes totals, so the whole cart and every item
                // are moved to loading before re-evaluating.
                VoucherRepositoryProvider.getRepository().addListener((voucherId, isRemoved) -> {
                    mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);
                    for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
                        item.transitionToEvaluationState(new CartItemEvaluationLoading());
                    }

                    evaluateCart();
                });
            }
        });
    }

    /**
     * Holds at most one call in mCall; each computeTotal cancels the previous call before starting
     * a new one.
     */
    private class DefaultCartEvaluator implements CartEvaluator {

        private Call<CartEvaluationResponse> mCall;

        /**
         * Builds one PositionRequest per cart item in cart order, sending the delivery option by
         * enum name and the code type and source by backend identifier; scanned code fields stay
         * null for items without a code.
         */
        private List<PositionRequest> getPositions(List<? extends CartItem> cartItems) {
            List<PositionRequest> positions = new ArrayList<>();
            for(CartItem item : cartItems) {
                String scannedCodeValue = null;
                String scannedCodeType = null;
                if(item.getScannedCode() != null) {
                    scannedCodeValue = item.getScannedCode().getValue();
                    scannedCodeType = item.getScannedCode().getType().getBackendIdentifier();
                }

                positions.add(new PositionRequest(
                                item.getQuantityInCart(),
                                item.getProductId(),
                                item.getSelectedDeliveryOption().name(),
                                scannedCodeValue,
                                scannedCodeType,
                                item.getSource().getBackendIdentifier()
                ));
            }

            return positions;
        }

        /**
         * Cancelling first means a call started by an earlier computeTotal is cancelled before
         * mCall is overwritten by the new one.
         */
        @Override
                public void computeTotal(List<? extends CartItem> cartItems, List<PromotionRequest> promotions, String verificationNonce, String siteId, CartEvaluatorCallback callback) {
            cancelComputation();

            // The request carries the positions, promotion ids, verification nonce and site id
            // exactly as passed in, any of which may be null.
            mCall = APICallerProvider.getApiCaller().getCartRestService().evaluate(new CartEvaluationRequest(getPositions(cartItems), promotions, verificationNonce, siteId));
            mCall.enqueue(new APICallback<CartEvaluationResponse>() {
                // Callback is null for the request evaluateCart sends on an empty cart, so errors
                // and results of that request are dropped.
                @Override
                public void onError(int statusCode, ResourceError error) {
                    if(callback != null) {
                        callback.onCartEvaluationComplete(Resource.error(error, null));
                    }
                }

                // A response without positions counts as a server error even though the call
                // itself succeeded.
                @Override
                public void onSuccess(int statusCode, CartEvaluationResponse body) {
                    if (body.getPositions() == null) {
                        if (callback != null) {
                            callback.onCartEvaluationComplete(Resource.error(ResourceError.getError(ResourceError.Type.SERVER), null));
                        }
                        return;
                    }

                    List<EvaluatedCartItem> evaluatedItems = new ArrayList<>();

                    // For each cart item the first position with the same product id is taken, so
                    // results keep cart order and items without a matching position are left out;
                    // example: cart [A, B] with positions [B] yields only B.
                    for (CartItem item : cartItems) {
                        for (CartEvaluationResponse.Position position : body.getPositions()) {
                            if (item.getProductId().equals(position.getProductId())) {

                                List<SupplementalCost> supplementalCosts = position.getSupplementalCosts();

                                // A deposit is folded into supplemental costs only when the
                                // position reports none; example: deposit present and costs null
                                // gives a new list with one DEPOSIT entry, while costs already
                                // present are passed on unchanged.
                                if(position.getDeposit() != null && (supplementalCosts == null || supplementalCosts.isEmpty())) {
                                    if(supplementalCosts == null) {
                                        supplementalCosts = new ArrayList<>();
                                    }
                                    supplementalCosts.add(new SupplementalCost(
                                            SupplementType.DEPOSIT,
                                            "deposit",
                                            position.getDeposit().getQuantity(),
                                            position.getDeposit().getPrice(),
                                            position.getDeposit().getTotal()
                                    ));
                                }

                                CartItemEvaluation evaluation = new CartItemEvaluation(
                                        position.getPrice(),
                                        position.getValue(),
                                        position.getDiscountedPrice(),
                                        position.getDiscountedValue(),
                                        position.getPromotions(),
                                        position.hasIngredients(),
                                        position.getIngredients(),
                                        supplementalCosts);

                                // Each matched item is wrapped with its evaluated values, ready
                                // for processEvaluatedItems in evaluateCart.
                                evaluatedItems.add(new EvaluatedCartItem(item, new CartItemEvaluated(evaluation)));
                                break;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onCartEvaluationComplete(Resource.success(new CartEvaluationResult(
                                body.getTotal(),
                                body.getDiscountedTotal(),
                                body.getPromotions(),
                                body.isNeedsVerification(),
                                body.getVerificationNonce(),
                                evaluatedItems
                        )));
                    }
                }
            });
        }

        /**
         * Does nothing before the first computeTotal or when the held call is already cancelled.
         */
        @Override
        public void cancelComputation() {
            if (mCall == null) return;
            if (!mCall.isCanceled()) {
                mCall.cancel();
            }
        }
    }

    public interface CartLimitListener {
        void onCartLimitChange(CartLimit limit);
    }

    public interface CartRepositoryListener {
        void onItemAddedToCart(UIProduct uiProduct, int quantityInCart);

        void onItemRemovedFromCart(UIProduct uiProduct, int quantityInCart);
    }

    /**
     * The new listener immediately gets the current limit, so it does not have to wait for the
     * next cart change.
     */
    public void addCartLimitListener(CartLimitListener listener) {
        mQuantityListeners.add(new WeakReference<>(listener));
        listener.onCartLimitChange(mCartLimit);
    }

    public void addListener(CartRepositoryListener listener) {
        mListeners.add(listener);
    }

    /**
     * A null id or a reached cart limit returns before anything changes; otherwise an existing
     * item's quantity grows by one, or a new item with quantity 1 is added while its product
     * loads, and the change is persisted, announced, tracked and re-evaluated.
     */
    public void addOrIncrementQuantity(String id, CartItem.Source source, ScannedCode code, Boolean repositionOnScan) {
        if (id == null) return;

        if (isCartLimitReached()) {
            Logger.i("Cart limit has already been reached, won't increment quantity");
            return;
        }

        // postValue delivers later on the main thread, so a getValue right after may still read
        // false and a second quick add posts true again.
        if (!mHasAddedProductToCartInThisSession.getValue()) {
            mHasAddedProductToCartInThisSession.postValue(true);
        }

        // The insertion setting decides where new items are placed and whether a rescanned item
        // may be moved.
        CartItemInsertionPosition cartItemInsertionPosition = LorrilixSettings.from(ContextProvider.context).getCartItemInsertionPosition();

        boolean isNewItem = false;
        EvaluatedCartItem evaluatedCartItem = mCartEvaluation.evaluatedItemWithId(id);

        if (evaluatedCartItem != null) {
            // The scanned code is overwritten with the one passed in, including null.
            evaluatedCartItem.getItem().setScannedCode(code);
            evaluatedCartItem.getItem().setQuantityInCart(evaluatedCartItem.getItem().getQuantityInCart() + 1);
            evaluatedCartItem.transitionToEvaluationState(new CartItemNeedsEvaluation());
            // The item moves only when both the caller asks for it and the insertion setting
            // allows repositioning on scan.
            if(repositionOnScan && cartItemInsertionPosition.getShouldRepositionOnScan()) {
                mCartEvaluation.moveEvaluatedItemToPosition(evaluatedCartItem, cartItemInsertionPosition);
            }
        } else {
            // The product detail loads asynchronously; the new CartItem reads its data from this
            // LiveData, and startObserving routes each update into evaluateIfNeeded.
            LiveData<Resource<ProductDetail>> productLiveData = getProductRepository().loadProductById(id, code, false);
            CartItem item = new CartItem(productLiveData, source, code);
            item.setQuantityInCart(1);

            evaluatedCartItem = mCartEvaluation.addItem(item, cartItemInsertionPosition);
            evaluatedCartItem.transitionToEvaluationState(new CartItemEvaluationLoading());
            isNewItem = true;
            startObserving(productLiveData);
        }

        // The code passed in is stored; when it is null, savePersistedCartItem falls back to the
        // item's own code.
        savePersistedCartItem(evaluatedCartItem.getItem(), code);

        // The timestamp is what CartRestorationConfig later checks in checkPersistedCart, and the
        // site id is stored only when a site is detected so restoration can be matched to it.
        LorrilixSettings.from(ContextProvider.context).setPersistedCartTimestamp(System.currentTimeMillis());
        if (getSiteId() != null) {
            LorrilixSettings.from(ContextProvider.context).setPersistedCartSiteId(getSiteId());
        }

        final CartItem item = evaluatedCartItem.getItem();

        // Listeners receive the quantity after the increment, 1 for a new item.
        for (CartRepositoryListener listener : mListeners) {
            listener.onItemAddedToCart(item, item.getQuantityInCart());
        }
        updateCartLimit(getNumberOfItemsInCart());

        // Marking the cart as needing evaluation makes needsEvaluation true, so evaluateIfNeeded
        // below always reaches evaluateCart.
        mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);

        // For a new item this resource may still be loading, which is why evaluateIfNeeded looks
        // at its status.
        evaluateIfNeeded(evaluatedCartItem.getItem().getProductLiveData().getValue());
        ScannedCode scannedCode = getScannedCode(item);
        // Tracking reports ADDITION for a new item and QUANTITY_CHANGE for an increment.
        TrackingEvent.Action.ProductAddToCart action = new TrackingEvent.Action.ProductAddToCart(
                item.getProductName(),
                item,
                getSource(item),
                isOffline(item),
                scannedCode != null ? scannedCode.getValue() : null,
                scannedCode,
                isNewItem ? TrackingEvent.Action.QuantityChangeType.ADDITION : TrackingEvent.Action.QuantityChangeType.QUANTITY_CHANGE);
        Track.action(action);
    }

    /**
     * When the cart is already evaluated, the in-flight poll is cancelled and the last evaluated
     * cart is republished as success, replacing the loading resource evaluateCart posted; the
     * pending poll runnable is removed either way.
     */
    public void cancelCartEvaluationPolling() {
        if(isCartEvaluationPolling) {
            isCartEvaluationPolling = false;

            if(mCartEvaluation.getState() instanceof CartEvaluated) {
                mCartEvaluator.cancelComputation();
                mCartEvaluationLiveData.setValue(Resource.success(mCartEvaluation));
            }

            handler.removeCallbacks(mCartEvaluationRunnable);
        }
    }

    /**
     * Acts only on an empty cart whose persisted site id equals the given one: an expired
     * timestamp or no stored items clears everything, a confirmation requirement sends the summed
     * quantity, otherwise the cart is restored directly.
     */
    public void checkPersistedCart(String siteId) {
        if (!mCartEvaluation.getCartItems().isEmpty()) {
            return;
        }
        String persistedSiteId = LorrilixSettings.from(ContextProvider.context).getPersistedCartSiteId();
        // A null siteId never equals the stored id, so nothing happens without a known site.
        if (persistedSiteId.equals(siteId)) {
            long timestamp = LorrilixSettings.from(ContextProvider.context).getPersistedCartTimestamp();
            List<PersistedCartItem> persistedCartItems = DBManager.getInstance().getPersistedCartItems();
            CartRestorationConfig config = LorrilixSettings.from(ContextProvider.context).getCartRestorationConfig();
            if (!config.shouldRestoreCart(timestamp) || persistedCartItems.isEmpty()) {
                clearCart();
                clearPersistedCart();
            } else if (config.getRequiresConfirmation()) {
                // Example: stored items with quantities 2 and 3 send an action with 5.
                int quantity = 0;
                for (PersistedCartItem item : persistedCartItems) {
                    quantity += item.getQuantity();
                }
                mCartProductsInPreviousSession.sendAction(quantity);
            } else {
                restorePersistedCart();
            }
        }
    }

    /**
     * With the cart now empty, evaluateCart publishes success and, when a site is detected, sends
     * a request with no positions whose result is ignored.
     */
    public void clearCart() {
        mCartEvaluation.clear();
        mCartEvaluationLiveData.setValue(Resource.success(mCartEvaluation));
        mValidationNonce = "";
        evaluateCart();
    }

    /**
     * Clears stored items and vouchers and resets the stored site id and timestamp that
     * checkPersistedCart reads.
     */
    public void clearPersistedCart() {
        DBManager.getInstance().clearPersistedCart();
        DBManager.getInstance().clearPersistedVouchers();

        LorrilixSettings.from(ContextProvider.context).setPersistedCartSiteId("");
        LorrilixSettings.from(ContextProvider.context).setPersistedCartTimestamp(0L);
    }

    public void clearValidationNonce() {
        mValidationNonce = "";
    }

    /**
     * Runs the checks in a fixed order, empty cart, no site, offline, unresolved products, and
     * only the last case schedules a priced request, so a maintainer adding a check must decide
     * where it may short-circuit.
     */
    public void evaluateCart() {
        // Any request still running is cancelled first so a stale response cannot arrive during
        // this new evaluation.
        mCartEvaluator.cancelComputation();

        if(mCartEvaluation.getEvaluationItems().isEmpty()) {
            mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);
            mCartEvaluationLiveData.setValue(Resource.success(mCartEvaluation));

            if (getSiteId() != null) {
                // Passes a null nonce and null callback; the backend still receives current
                // vouchers for an empty cart, but nothing is done with the answer.
                mCartEvaluator.computeTotal(mCartEvaluation.getCartItems(), getPromotions(), null, getSiteId(), null);
            }

            return;
        }

        // The cart keeps its needs-evaluation state so a later trigger, such as site detection,
        // can retry.
        if (getSiteId() == null) {
            mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);
            handleNoSiteDetectedState();
            return;
        }

        // Loading is published before the CONNECTION error, and onError resets items to
        // needs-evaluation so the next pass after reconnecting prices them again.
        if(!ConnectivityRepository.getInstance().isConnected()) {
            mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);
            mCartEvaluationLiveData.setValue(Resource.loading(mCartEvaluation));
            onError(ResourceError.getError(ResourceError.Type.CONNECTION));

            return;
        }

        // Only items needing evaluation or in error move to loading; already evaluated items keep
        // their values while the request runs.
        for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
            if(item.getEvaluationState() instanceof CartItemNeedsEvaluation || item.getEvaluationState() instanceof CartItemError) {
                item.transitionToEvaluationState(new CartItemEvaluationLoading());
            }
        }

        mCartEvaluationLiveData.setValue(Resource.loading(mCartEvaluation));

        // While any product is neither resolved nor loading, products are reloaded instead of
        // priced; their observers call evaluateIfNeeded, which returns here once all products are
        // resolved or loading.
        if(hasUnresolvedCartItems()) {
            reloadUnresolvedItems();
        } else {
            // The runnable reads items, vouchers, nonce and site when the timer fires, not when it
            // is scheduled; on success the new nonce is stored, item results merged, polling
            // checked and success published, and errors go through onError.
            Runnable runnable = () -> mCartEvaluator.computeTotal(mCartEvaluation.getCartItems(), getPromotions(), getValidationNonce(), getSiteId(), resource -> {
                if (resource.getStatus() == ResourceStatus.SUCCESS) {
                    mValidationNonce = resource.getValue().getVerificationNonce();
                    mCartEvaluation.setState(new CartEvaluated(resource.getValue()));
                    mCartEvaluation.processEvaluatedItems(resource.getValue().getEvaluatedItems());

                    detectCartEvaluationNeedsPolling(CART_POLLING_DELAY_MILLIS);

                    mCartEvaluationLiveData.setValue(Resource.success(mCartEvaluation));
                } else if (resource.getStatus() == ResourceStatus.ERROR) {
                    onError(resource.getError());
                }
            });

            // Example: three scans within the debounce delay cancel two timers, so only one
            // request is sent, carrying all three quantities.
            if(cartReevaluationDebounceTimer != null) {
                cartReevaluationDebounceTimer.cancelTimer();
            }

            cartReevaluationDebounceTimer = new LifecycleAwareTimer(runnable);
            cartReevaluationDebounceTimer.startTimer(LorrilixSettings.from(ContextProvider.context).getCartReevaluationDebounceDelayMs());
        }
    }

    public LiveData<Resource<CartEvaluation>> getCartEvaluation() {
        return mCartEvaluationLiveData;
    }

    public CartLimit getCartLimit() {
        return mCartLimit;
    }

    public LiveData<Integer> getCartProductsInPreviousSession() {
        return mCartProductsInPreviousSession;
    }

    public LiveData<Boolean> getHasAddedProductToCartInThisSession() {
        return mHasAddedProductToCartInThisSession;
    }

    /**
     * Sums quantities, not distinct products: 2 of A and 3 of B give 5.
     */
    public int getNumberOfItemsInCart() {
        int quantity = 0;

        for (CartItem item : mCartEvaluation.getCartItems()) {
            quantity += item.getQuantityInCart();
        }

        return quantity;
    }

    /**
     * Counts units, not products, of items whose selected delivery option is SHIPPING.
     */
    public int getNumberOfShippingProducts() {
        int count = 0;

        for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
            if(item.getItem().getSelectedDeliveryOption() == DeliveryOption.SHIPPING) {
                count += item.getItem().getQuantityInCart();
            }
        }
        return count;
    }

    /**
     * @return the quantity of a particular product with the given lorrilixProductId in cart
     */
    public int getQuantity(String lorrilixProductId) {
        EvaluatedCartItem evaluatedCartItem = mCartEvaluation.evaluatedItemWithId(lorrilixProductId);
        if (evaluatedCartItem == null) return 0;
        return evaluatedCartItem.getItem().getQuantityInCart();
    }

    /**
     * Returns 0 when no item with this id is in the cart.
     */
    public int getQuantityForProductId(String lorrilixProductId) {
        EvaluatedCartItem evaluatedCartItem = mCartEvaluation.evaluatedItemWithId(lorrilixProductId);
        if (evaluatedCartItem == null) return 0;
        return evaluatedCartItem.getItem().getQuantityInCart();
    }

    public String getValidationNonce() {
        return mValidationNonce;
    }

    /**
     * Picks between two left-store error types depending on whether site detection can be started
     * again.
     */
    public void handleNoSiteDetectedState() {
        if (mSiteRepository.canStartSiteDetection()) {
            onError(ResourceError.getError(ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE));
        } else {
            onError(ResourceError.getError(ResourceError.Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE));
        }
    }

    public Boolean isAllowedAddingToCartWithoutScan() {
        return LorrilixSettings.from(ContextProvider.context).isAllowedAddingToCartWithoutScan();
    }

    /**
     * True only when a site is detected, its limit is active, and the unit count has reached it;
     * example: limit 10 and 10 units makes the next add return early.
     */
    public boolean isCartLimitReached() {
        return (getSite() != null && getSite().isCartLimitActive() && getNumberOfItemsInCart() >= getSite().getCartLimit());
    }

    /**
     * Removes the whole item whatever its quantity, so listeners receive 0.
     */
    public void remove(String id) {
        EvaluatedCartItem itemToBeRemoved = mCartEvaluation.evaluatedItemWithId(id);

        if (itemToBeRemoved == null) return;

        // The item is removed before evaluateCart so it is not part of the next request.
        mCartEvaluation.removeEvaluatedItemWithId(id);

        mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);

        mCartEvaluationLiveData.setValue(Resource.loading(mCartEvaluation));

        // Detaching the observer stops updates of this product from starting further evaluations.
        stopObserving(itemToBeRemoved.getItem().getProductLiveData());

        DBManager.getInstance().removePersistedCartItem(id);

        for (CartRepositoryListener listener : mListeners) {
            listener.onItemRemovedFromCart(itemToBeRemoved.getItem(), 0);
        }
        updateCartLimit(getNumberOfItemsInCart());
        evaluateCart();
        ScannedCode scannedCode = getScannedCode(itemToBeRemoved.getItem());
        TrackingEvent.Action.ProductRemoveFromCart action = new TrackingEvent.Action.ProductRemoveFromCart(
                itemToBeRemoved.getItem().getProductName(),
                itemToBeRemoved.getItem(),
                getSource(itemToBeRemoved.getItem()),
                isOffline(itemToBeRemoved.getItem()),
                scannedCode != null ? scannedCode.getValue() : null,
                scannedCode,
                TrackingEvent.Action.QuantityChangeType.REMOVAL);
        Track.action(action);
    }

    /**
     * Compares listener identity through each weak reference and drops every matching entry.
     */
    public void removeCartLimitListener(CartLimitListener listener) {
        Iterator iterator = mQuantityListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<CartLimitListener> weakRef = (WeakReference<CartLimitListener>) iterator.next();
            if (weakRef.get() == listener) {
                iterator.remove();
            }
        }
    }

    public void removeListener(CartRepositoryListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Example: quantity 3 becomes 2, is persisted and tracked as QUANTITY_CHANGE; quantity 1
     * removes the item, deletes its stored row, stops observing its product, and tracks REMOVAL
     * with listeners receiving 0.
     */
    public void removeOrDecrementQuantity(String lorrilixProductId) {
        EvaluatedCartItem itemToBeRemoved = mCartEvaluation.evaluatedItemWithId(lorrilixProductId);

        if(itemToBeRemoved == null) return;
        boolean decremented = false;
        int quantityAfter = 0;

        if (itemToBeRemoved.getItem().getQuantityInCart() > 1) {
            itemToBeRemoved.getItem().setQuantityInCart(itemToBeRemoved.getItem().getQuantityInCart() - 1);
            itemToBeRemoved.transitionToEvaluationState(new CartItemNeedsEvaluation());
            quantityAfter = itemToBeRemoved.getItem().getQuantityInCart();
            decremented = true;
            // A null code makes savePersistedCartItem store the item's own scanned code.
            savePersistedCartItem(itemToBeRemoved.getItem(), null);
        } else {
            mCartEvaluation.removeEvaluatedItemWithId(lorrilixProductId);
            mCartEvaluationLiveData.setValue(Resource.loading(mCartEvaluation));

            DBManager.getInstance().removePersistedCartItem(lorrilixProductId);
        }

        if (!decremented) {
            stopObserving(itemToBeRemoved.getItem().getProductLiveData());
        }

        // Evaluation is started before listeners and limit listeners are notified here.
        mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);
        evaluateCart();

        for (CartRepositoryListener listener : mListeners) {
            listener.onItemRemovedFromCart(itemToBeRemoved.getItem(), quantityAfter);
        }
        updateCartLimit(getNumberOfItemsInCart());
        ScannedCode scannedCode = getScannedCode(itemToBeRemoved.getItem());
        TrackingEvent.Action.ProductRemoveFromCart action = new TrackingEvent.Action.ProductRemoveFromCart(
                itemToBeRemoved.getItem().getProductName(),
                itemToBeRemoved.getItem(),
                getSource(itemToBeRemoved.getItem()),
                isOffline(itemToBeRemoved.getItem()),
                scannedCode != null ? scannedCode.getValue() : null,
                scannedCode,
                decremented ? TrackingEvent.Action.QuantityChangeType.QUANTITY_CHANGE : TrackingEvent.Action.QuantityChangeType.REMOVAL);
        Track.action(action);
    }

    /**
     * Adds items only as their products finish loading; once every stored product has reported an
     * error or a value, vouchers are restored, the cart is evaluated and the limit updated, so an
     * empty stored list never reaches that step.
     */
    public void restorePersistedCart() {
        if (!mHasAddedProductToCartInThisSession.getValue()) {
            mHasAddedProductToCartInThisSession.postValue(true);
        }
        List<PersistedCartItem> persistedCartItems = DBManager.getInstance().getPersistedCartItems();
        // counts finished product loads across the observer callbacks
        final int[] numLoadedProducts = {0};
        int numExpectedProducts = persistedCartItems.size();
        for (final PersistedCartItem persistedCartItem : persistedCartItems) {
            final LiveData<Resource<ProductDetail>> product = getProductRepository().loadProductFromPersistedCart(persistedCartItem, false);
            ScannedCode scannedCode = null;
            if (persistedCartItem.getScannedCodeType() != null) {
                // valueOf needs the stored type to match an enum constant name exactly and throws
                // IllegalArgumentException otherwise.
                ScannedCodeType scannedCodeType = ScannedCodeType.valueOf(persistedCartItem.getScannedCodeType());
                scannedCode = new ScannedCode(persistedCartItem.getScannedCodeValue(), scannedCodeType);
            }
            final ScannedCode finalScannedCode = scannedCode;
            // observeForever is not tied to a lifecycle, so each observer removes itself after the
            // first error or non-null value; loading updates with no value keep it attached.
            product.observeForever(new Observer<Resource<ProductDetail>>() {
                @Override
                public void onChanged(Resource<ProductDetail> resource) {
                    // Failed products are counted toward completion but not added; example: 3
                    // stored items with one failure add 2 items and evaluate after the third
                    // callback.
                    if (resource.getStatus() == ResourceStatus.ERROR) {
                        product.removeObserver(this);
                        numLoadedProducts[0]++;
                    } else if (resource.getValue() != null) {
                        product.removeObserver(this);
                        numLoadedProducts[0]++;
                        // The source is restored from the enum name written by
                        // savePersistedCartItem.
                        CartItem item = new CartItem(product, CartItem.Source.valueOf(persistedCartItem.getCartSource()), finalScannedCode);

                        item.setQuantityInCart(persistedCartItem.getQuantity());
                        mCartEvaluation.addItem(
                                item,
                                LorrilixSettings.from(ContextProvider.context).getCartItemInsertionPosition()
                        ).transitionToEvaluationState(new CartItemNeedsEvaluation());
                    }

                    // Checked on every callback, including loading ones, but only the callback
                    // that brings the count to the total runs the restore step.
                    if (numLoadedProducts[0] == numExpectedProducts) {
                        mVoucherRepository.restorePersistedVouchers();
                        evaluateCart();
                        updateCartLimit(getNumberOfItemsInCart());
                    }
                }
            });
        }

        mCartEvaluation.setState(CartNeedsEvaluation.INSTANCE);
    }

    /**
     * Resumes only after a successful publish; a delay of 0 posts a poll immediately if any item
     * still lacks ingredients.
     */
    public void resumeCartEvaluationPolling() {
        if(mCartEvaluationLiveData.getValue().getStatus() == ResourceStatus.SUCCESS) {
            detectCartEvaluationNeedsPolling(0);
        }
    }

    /**
     * A changed delivery option re-prices that item; unknown ids are ignored.
     */
    public void selectDeliveryOption(String id, DeliveryOption deliveryOption) {
        EvaluatedCartItem selectedEvaluatedCartItem = mCartEvaluation.evaluatedItemWithId(id);
        if (selectedEvaluatedCartItem == null) return;

        selectedEvaluatedCartItem.getItem().setSelectedDeliveryOption(deliveryOption);
        selectedEvaluatedCartItem.transitionToEvaluationState(new CartItemNeedsEvaluation());
        evaluateCart();
    }

    /**
     * Later evaluateCart and cancelComputation calls go to the new evaluator.
     */
    public void setCartEvaluator(CartEvaluator cartEvaluator) {
        mCartEvaluator = cartEvaluator;
    }

    /**
     * Stores the config in settings, where checkPersistedCart reads it.
     */
    @Deprecated
    public void setCartRestorationConfig(CartRestorationConfig cartRestorationConfig) {
        LorrilixSettings.from(ContextProvider.context).setCartRestorationConfig(cartRestorationConfig);
    }

    /**
     * Returns true for an empty cart; example: states RESOLVED and LOADING with both allowed give
     * true, while a single ERROR gives false.
     */
    private boolean allCartItemsHaveResolutionState(ResolutionState ... resolutionStates) {
        for(CartItem cartItem : mCartEvaluation.getCartItems()) {
            if(!Arrays.asList(resolutionStates).contains(cartItem.getResolutionState())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Posts at most one poll per call because of the break; the poll runs evaluateCart, whose
     * success path calls this again, forming a loop that ends when ingredients arrive or polling
     * is cancelled.
     */
    private void detectCartEvaluationNeedsPolling(int delay) {
        for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
            if(item.getHasIngredients() && (item.getIngredients() == null || item.getIngredients().isEmpty())) {
                isCartEvaluationPolling = true;
                handler.postDelayed(mCartEvaluationRunnable, delay);
                break;
            }
        }
    }

    /**
     * Called after each add and on every update of an observed product; it evaluates when anything
     * needs evaluation or all products are resolved or loading, and otherwise reports UNKNOWN for
     * errored or unresolved products unless the triggering product is still loading.
     */
    private void evaluateIfNeeded(Resource<ProductDetail> product) {
        if(needsEvaluation() || allCartItemsHaveResolutionState(ResolutionState.RESOLVED, ResolutionState.LOADING)) {
            for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
                item.transitionToEvaluationState(new CartItemEvaluationLoading());
            }

            evaluateCart();
        } else if(hasAnyCartItemWithResolutionState(Arrays.asList(ResolutionState.ERROR, ResolutionState.NOT_RESOLVED))){
            if (product.getStatus() == ResourceStatus.LOADING) {
                return;
            }
            onError(ResourceError.getError(ResourceError.Type.UNKNOWN));
        }
    }

    private ProductRepository getProductRepository() {
        return ProductRepositoryProvider.getRepository();
    }

    /**
     * Each voucher from the voucher repository is sent only by its id.
     */
    private List<PromotionRequest> getPromotions() {
        List<PromotionRequest> promotionRequests = new ArrayList<>();
        for(Voucher promotion : mVoucherRepository.getPromotions()) {
            promotionRequests.add(new PromotionRequest(promotion.getId()));
        }
        return promotionRequests;
    }

    /**
     * Only scanned or auto-scanned items carry a code into tracking; search-added items give null.
     */
    private ScannedCode getScannedCode(CartItem item) {
        return item.getSource() == CartItem.Source.SCAN || item.getSource() == CartItem.Source.AUTO_SCAN ?
                (item.getScannedCode() != null ? item.getScannedCode() : null)
                : null;
    }

    /**
     * The detected site is queried on each call, so limits and site ids follow the currently
     * detected site.
     */
    private Site getSite() {
        SiteRepository repository = SiteRepositoryProvider.getRepository();
        return repository.getDetectedSite();
    }

    private String getSiteId() {
        if (getSite() == null) return null;
        return getSite().getId();
    }

    /**
     * Any source other than SCAN, AUTO_SCAN or SEARCH throws; since tracking runs last, the cart
     * and listeners are already updated when that happens.
     */
    private TrackingEvent.Action.ProductSource getSource(CartItem item) {
        switch (item.getSource()) {
            case SCAN:
            case AUTO_SCAN:
                return item.getSource() == CartItem.Source.SCAN ?
                        TrackingEvent.Action.ProductSource.SCAN : TrackingEvent.Action.ProductSource.AUTO_SCAN;
            case SEARCH:
                return TrackingEvent.Action.ProductSource.SEARCH;
            default:
                throw new IllegalArgumentException("Unsupported Source: " + item.getSource());
        }
    }

    private boolean hasAnyCartItemWithResolutionState(List<ResolutionState> resolutionStates) {
        for(CartItem item : mCartEvaluation.getCartItems()) {
            if(resolutionStates.contains(item.getResolutionState())) {
                return true;
            }
        }

        return false;
    }

    private boolean hasUnresolvedCartItems() {
        return !allCartItemsHaveResolutionState(ResolutionState.RESOLVED, ResolutionState.LOADING);
    }

    /**
     * Returns null for sources other than scans; for scans, true only when the product is
     * resolved.
     */
    private Boolean isOffline(CartItem item) {
        if(item.getSource() == CartItem.Source.SCAN || item.getSource() == CartItem.Source.AUTO_SCAN) {
            return item.getResolutionState() == ResolutionState.RESOLVED;
        }

        return null;
    }

    /**
     * True when the cart as a whole or any single item is marked as needing evaluation.
     */
    private boolean needsEvaluation() {
        if(mCartEvaluation.getState() instanceof CartNeedsEvaluation) {
            return true;
        }

        for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
            if(item.getEvaluationState() instanceof CartItemNeedsEvaluation) {
                return true;
            }
        }

        return false;
    }

    /**
     * Republishes only when the current status is not an error or the error type differs, so
     * repeated CONNECTION errors while offline emit once; items are reset so the next evaluateCart
     * moves them to loading again.
     */
    private void onError(ResourceError error) {
        if(mCartEvaluationLiveData.getValue().getStatus() != ResourceStatus.ERROR || mCartEvaluationLiveData.getValue().getError().getType() != error.getType()) {
            for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
                item.transitionToEvaluationState(new CartItemNeedsEvaluation());
            }

            mCartEvaluationLiveData.setValue(Resource.error(error, mCartEvaluation));
        }
    }

    /**
     * Starts a fresh load for each item not yet resolved and observes it, so its updates flow into
     * evaluateIfNeeded.
     */
    private void reloadUnresolvedItems() {
        for(EvaluatedCartItem item : mCartEvaluation.getEvaluationItems()) {
            if(item.getItem().getResolutionState() != ResolutionState.RESOLVED) {
                startObserving(
                        ProductRepositoryProvider
                                .getRepository()
                                .loadProductById(item.getItem().getProductId(), item.getItem().getScannedCode()));
            }
        }
    }

    /**
     * An explicit scanned code takes precedence over the item's own; the type is stored as a
     * string that restorePersistedCart turns back with valueOf, and image paths stay null when the
     * item has no main image.
     */
    private void savePersistedCartItem(CartItem cartItem, ScannedCode scannedCode) {
        String scannedCodeValue = null;
        String scannedCodeType = null;
        if (scannedCode != null) {
            scannedCodeValue = scannedCode.getValue();
            scannedCodeType = scannedCode.getType().toString();
        } else if (cartItem.getScannedCode() != null) {
            scannedCodeValue = cartItem.getScannedCode().getValue();
            scannedCodeType = cartItem.getScannedCode().getType().toString();
        }
        String iconPath = null;
        String thumbnailPath = null;
        String detailPath = null;
        ImageUris imageUris = cartItem.getMainImage();
        if(imageUris != null) {
            iconPath = imageUris.getIcon().getPath();
            thumbnailPath = imageUris.getThumbnail().getPath();
            detailPath = imageUris.getDetail().getPath();
        }
        final PersistedCartItem persistedCartItem =
                new PersistedCartItem(cartItem.getProductId(),
                        cartItem.getProductName(),
                        cartItem.getProductNumber(),
                        cartItem.getUnit(),
                        cartItem.getAgeRestricted_2(),
                        cartItem.getTheftProtectionDevice().getBackendName(),
                        scannedCodeValue,
                        scannedCodeType,
                        cartItem.getSource().name(),
                        cartItem.getQuantityInCart(),
                        cartItem.getMaxQuantity(),
                        cartItem.getCanManuallyIncreaseQuantity(),
                        cartItem.isCacheable(),
                        iconPath,
                        thumbnailPath,
                        detailPath);
        DBManager.getInstance().savePersistedCartItem(persistedCartItem);
    }

    /**
     * A single observer instance is shared by all product LiveData so stopObserving can detach it
     * by reference.
     */
    private Observer<Resource<ProductDetail>> productObserver = this::evaluateIfNeeded;

    /**
     * Bound to the process lifecycle, so updates arrive only while the app is at least started.
     */
    private void startObserving(LiveData<Resource<ProductDetail>> liveData) {
        liveData.observe(ProcessLifecycleOwner.get(), productObserver);
    }

    private void stopObserving(LiveData<Resource<ProductDetail>> liveData) {
        liveData.removeObserver(productObserver);
    }

    /**
     * Rebuilds the limit snapshot from the detected site, inactive with limit 0 when none is
     * detected, and pushes it to every listener still referenced.
     */
    private void updateCartLimit(int cartSize) {
        if (getSite() == null) {
            mCartLimit = new CartLimit(false, 0, cartSize);
        } else {
            mCartLimit = new CartLimit(getSite().isCartLimitActive(), getSite().getCartLimit(), cartSize);
        }

        for (WeakReference<CartLimitListener> listener : mQuantityListeners) {
            if (listener.get() != null) {
                listener.get().onCartLimitChange(mCartLimit);
            }
        }
    }
}
