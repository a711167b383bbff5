/*
 * Keeps the shopping cart in memory, persists it locally and has it priced by a remote
 * cart-evaluation service. Add, increment, decrement and remove calls change the shared
 * CartEvaluation, write the item to the database and Persistence, notify listeners, recompute the
 * cart limit and then call evaluateCart. evaluateCart picks a success, error or loading state and,
 * when pricing is possible, starts a 250 ms debounced timer that hands the positions and voucher
 * promotions to DefaultCartEvaluator. The evaluator's callback writes the priced result back into
 * the same CartEvaluation, which is published through one LiveData that is also exposed as a Flow.
 * Site detection, connectivity and voucher changes, observed once MscoSetup is ready, trigger
 * re-evaluation, clearing or error states, and a persisted cart for the same site can be restored
 * or discarded through a confirmation handler.
 */
package com.mineto.digital.msco.core.cart

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluated
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluationResult
import com.mineto.digital.msco.core.cart.evaluation.CartItemError
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluated
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluationLoading
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluationState
import com.mineto.digital.msco.core.cart.evaluation.CartItemNeedsEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartItemWithEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartNeedsEvaluation
import com.mineto.digital.msco.core.cart.evaluation.EvaluatedCartItem
import com.mineto.digital.msco.core.db.DBManagerProvider
import com.mineto.digital.msco.core.db.greendao.PersistedCartItem
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.base.request.PositionRequest
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest
import com.mineto.digital.msco.core.networking.cart.CartEvaluationRequest
import com.mineto.digital.msco.core.networking.cart.CartEvaluationResponse
import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core.product.ProductRepository
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.scanning.ScanRepositoryProvider
import com.mineto.digital.msco.core.site.Site
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepository
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.Persistence
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.CartAbandoned
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.ProductAddToCart
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.ProductRemoveFromCart
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.QuantityChangeType.ADDITION
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.QuantityChangeType.QUANTITY_CHANGE
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.QuantityChangeType.REMOVAL
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherRepository
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.timer.LifecycleAwareTimer
import logging.Logger
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import retrofit2.Call

/**
 * State changes are published with LiveData's setValue, which LiveData only accepts on the main
 * thread, so the public mutating methods and evaluateCart are expected to run there.
 */
class CartRepository constructor(
        private val persistence: Persistence = PersistenceProvider.instance) {

    /**
     * evaluateCart cancels this evaluator's running request before deciding anything, and
     * computeTotal cancels again before enqueuing, so at most one evaluation request is in flight
     * at a time.
     */
    private var mCartEvaluator: CartEvaluator = DefaultCartEvaluator()

    /**
     * Single mutable cart model holding the items, each item's evaluation state and the overall
     * cart state; every LiveData emission wraps this same instance, so observers see it mutated in
     * place rather than receiving copies.
     */
    internal val mCartEvaluation = CartEvaluation()

    /**
     * Null until the first add generates one or a restore reads it back from Persistence;
     * clearCart resets only this field, while discardPersistedCart also clears the stored value.
     */
    internal var shoppingSessionId: String? = null
        private set

    /**
     * Each evaluateCart that reaches the pricing branch cancels the previous timer and starts a
     * new 250 ms one, so three quick scans 100 ms apart lead to a single computeTotal call 250 ms
     * after the last scan.
     */
    private var cartReevaluationDebounceTimer: LifecycleAwareTimer? = null

    private val mCartEvaluationLiveData = MutableLiveData<Resource<CartEvaluation>>()
    /**
     * Built from the public LiveData, so Flow collectors receive exactly the Resource values that
     * LiveData observers get.
     */
    internal val cartEvaluationFlow: Flow<Resource<CartEvaluation>> = cartEvaluation.asFlow()
    val cartEvaluation: LiveData<Resource<CartEvaluation>>
        get() = mCartEvaluationLiveData

    /**
     * After init sets false, this only ever changes to true, on the first add or on a restore, and
     * it is written with postValue.
     */
    private val mHasAddedProductToCartInThisSession = MutableLiveData(false)

    /**
     * Starts inactive with a limit of 0; updateCartLimit replaces it with the detected site's
     * settings whenever the quantity changes or a restore finishes.
     */
    var cartLimit = CartLimit(isCartLimitActive = false, cartLimit = 0,
            cartQuantity = getNumberOfItemsInCart())
        private set

    private var mVoucherRepository: VoucherRepository? = null
    /**
     * Held weakly so registering does not keep a listener alive; references whose listener was
     * collected stay in the list and are skipped when notifying.
     */
    private val mQuantityListeners = ArrayList<WeakReference<CartLimitListener>>()
    /**
     * Product LiveData per product id that productObserver is attached to; stopObserving uses this
     * map to detach the observer again.
     */
    private val observedProducts = ConcurrentHashMap<String, LiveData<Resource<ProductDetail>>>()
    /**
     * A set, so adding the same listener twice still notifies it once per change.
     */
    private val mListeners = HashSet<CartRepositoryListener>()

    /**
     * Assigned once inside the MscoSetup.whenReady callback; its being non-null is also the guard
     * that stops that setup from running twice.
     */
    internal var mSiteRepository: SiteRepository? = null

    /**
     * Re-evaluates once a watched product has finished loading and the cart or an item is still
     * stale; this closes the loop started by reloadUnresolvedItems, which returns early and waits
     * for this observer.
     */
    private val productObserver = Observer<Resource<ProductDetail>> { productDetailResource ->
        if (productDetailResource.status !== ResourceStatus.LOADING && cartOrAnyCartItemNeedsEvaluation()) {
            evaluateCart()
        }
    }

    init {
        // Publishes the empty cart as undetermined so observers have a value before any evaluation
        // has run.
        mCartEvaluationLiveData.value = Resource.undetermined(mCartEvaluation)
        mHasAddedProductToCartInThisSession.value = false

        MscoSetup.whenReady {
            // Returns when the setup has already run, so the observers below are registered only
            // once.
            if (mSiteRepository != null) return@whenReady

            mSiteRepository = SiteRepositoryProvider.repository
            mVoucherRepository = VoucherRepositoryProvider.repository
            // Only EnabledSiteDetected with a previously detected site acts here: the same site
            // re-evaluates a non-empty cart, a different site abandons and wipes it; leaving the
            // site or timing out publishes a left-store error.
            mSiteRepository?.siteDetectionState?.observe(ApplicationLifecycleProvider.lifecycleOwner,
                    Observer { state ->
                        when (state) {
                            is SiteDetectionState.EnabledSiteDetected -> {

                                // If we enter the previous site again then re-compute the cart as we might have missed any changes.
                                if (mSiteRepository?.previousDetectedSite != null) {

                                    // First check if we switched to a new site, if so clear the previous cart
                                    // since we do not want to mix cart items from different sites!
                                    if (mSiteRepository?.previousDetectedSite?.id == state.site.id) {
                                        // If we are back in the previous site check if the cart has values and re-compute it just in case it was changed
                                        if (getNumberOfItemsInCart() > 0) {
                                            evaluateCart()
                                        }
                                    } else {
                                        // We changed to a new site, so we cancel/delete the old cart, if there was one
                                        Track.action(CartAbandoned)
                                        // Both calls are needed: clearCart empties the in-memory
                                        // cart and its observers, discardPersistedCart removes the
                                        // stored items, vouchers, timestamp, site id and session
                                        // id.
                                        clearCart()
                                        discardPersistedCart()
                                    }
                                }
                            }

                            is SiteDetectionState.ExitedDetectedSite,
                            is SiteDetectionState.TimeOut -> handleNoSiteDetectedState()
                            else -> {}
                        }
                    })

            // Any report of a connected network re-evaluates, which replaces the CONNECTION error
            // that evaluateCart sets while offline.
            ConnectivityRepositoryProvider.instance.networkStatus.observe(ApplicationLifecycleProvider.lifecycleOwner, Observer {
                if (it.connected == true) {
                    evaluateCart()
                }
            })

            mVoucherRepository?.addListener { _, _ ->
                // Vouchers have changed, trigger re-evaluation of the cart
                mCartEvaluation.state = CartNeedsEvaluation
                // Items marked here move to loading in evaluateCart and keep no earlier
                // evaluation, while items whose product failed to resolve are set to CartItemError
                // instead.
                transitionAllItemsIfPossibleToEvaluationState(CartItemNeedsEvaluation())
                evaluateCart()
            }
        }
    }

    /**
     * True when the cart state is CartNeedsEvaluation or at least one item is
     * CartItemNeedsEvaluation; productObserver uses it so product updates on an up-to-date cart do
     * not cause new requests.
     */
    private fun cartOrAnyCartItemNeedsEvaluation(): Boolean {
        if (mCartEvaluation.state is CartNeedsEvaluation) {
            return true
        }

        for (evaluatedItem in mCartEvaluation.evaluationItems) {
            if (evaluatedItem.evaluationState is CartItemNeedsEvaluation) {
                return true
            }
        }

        return false
    }

    private fun clearPersistedShoppingSessionId() {
        shoppingSessionId = null
        persistence.setShoppingSessionId(null)
    }

    /**
     * Creates and stores a random UUID but leaves the field alone; addOrIncrementQuantity assigns
     * the returned value itself.
     */
    private fun generateAndSavePersistedShoppingSessionId(): String {
        val newShoppingSessionId = UUID.randomUUID().toString()

        persistence.setShoppingSessionId(newShoppingSessionId)
        Logger.i("new shoppingSessionId: $newShoppingSessionId")

        return newShoppingSessionId
    }

    /**
     * Returns null without reading the database when the stored cart belongs to another site, and
     * also when the database has no items; vouchers are loaded alongside the items.
     */
    private fun getPersistedCart(siteId: String): PersistedCart? {

        if (persistence.persistedCartSiteId != siteId) {
            return null
        }

        val cartItems = DBManagerProvider.instance.getPersistedCartItems()

        return if (cartItems.isEmpty()) {
            null
        } else PersistedCart(persistence.persistedCartTimestamp,
                siteId, cartItems,
                DBManagerProvider.instance.getPersistedVouchers())

    }

    /**
     * The cart evaluation carries no validation nonce, so payment starts without one.
     */
    fun getValidationNonce(): String? = null

    /**
     * Read from the provider on every access instead of being cached in a field.
     */
    private val productRepository: ProductRepository
        get() = ProductRepositoryProvider.repository

    private val promotions: List<PromotionRequest>
        get() {
            val promotions = mutableListOf<PromotionRequest>()
            // One PromotionRequest per voucher, built from the voucher's first component; the list
            // is empty while the voucher repository is not set up or holds no vouchers.
            mVoucherRepository?.vouchers?.forEach { (voucherId) -> promotions.add(PromotionRequest(voucherId)) }

            return promotions
        }

    /**
     * Only items added by scanning report their code; search and manual-input items give null even
     * when they carry a scanned code.
     */
    private fun getScannedCode(cartItem: CartItem): ScannedCode? {
        return if (cartItem.source === CartItem.Source.SCAN && cartItem.scannedCode != null) {
            cartItem.scannedCode
        } else null
    }

    /**
     * Read live on every access, so after leaving the store this becomes null and evaluateCart
     * takes its no-site branch.
     */
    private val site: Site?
        get() = SiteRepositoryProvider.repository.detectedSite

    private val siteId: String?
        get() = site?.id

    private fun getSource(cartItem: CartItem): TrackingEvent.Action.ProductSource {
        // A when over the enum used as an expression must cover every constant, so a new
        // CartItem.Source will not compile until it gets a branch here.
        return when (cartItem.source) {
            CartItem.Source.SCAN -> TrackingEvent.Action.ProductSource.SCAN
            CartItem.Source.SEARCH -> TrackingEvent.Action.ProductSource.SEARCH
            CartItem.Source.MANUAL_INPUT -> TrackingEvent.Action.ProductSource.MANUAL_INPUT
        }
    }

    /**
     * Chooses the left-store error according to whether site detection can be restarted; both go
     * through setCartEvaluationError, which also marks the items as needing evaluation.
     */
    internal fun handleNoSiteDetectedState() {
        if (mSiteRepository != null && mSiteRepository!!.canStartSiteDetection()) {
            setCartEvaluationError(ResourceError.getError(ResourceError.Type.LEFT_STORE_SITE_DETECTION_POSSIBLE))
        } else {
            setCartEvaluationError(ResourceError.getError(ResourceError.Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE))
        }
    }

    private fun isOffline(cartItem: CartItem): Boolean? {
        // For scanned items reports whether resolutionState is RESOLVED; for search and
        // manual-input items it returns null, which the tracking events receive unchanged.
        return if (cartItem.source == CartItem.Source.SCAN) cartItem.resolutionState === ResolutionState.RESOLVED else null
    }

    /**
     * Reloads each NOT_RESOLVED item, passing true as the third argument, and attaches
     * productObserver, which calls evaluateCart again once the reload is no longer loading.
     */
    private fun reloadUnresolvedItems() {
        for (evaluatedItem in mCartEvaluation.evaluationItems) {
            if (evaluatedItem.cartItem.resolutionState === ResolutionState.NOT_RESOLVED) {
                val productLiveData = ProductRepositoryProvider.repository.loadProductById(evaluatedItem.cartItem.productId,
                        evaluatedItem.cartItem.scannedCode,
                        true)
                startObserving(evaluatedItem.productId, productLiveData)
            }
        }
    }

    /**
     * Restores the persisted items for the session: each product is loaded and added once it
     * arrives, and the vouchers are redeemed, the cart evaluated and the limit refreshed only
     * after every item has either loaded or failed.
     */
    private fun restorePersistedCart(persistedCart: PersistedCart) {
        if (mHasAddedProductToCartInThisSession.value == false) {
            mHasAddedProductToCartInThisSession.postValue(true)
        }

        shoppingSessionId = restorePersistedShoppingSessionId()

        // Single-element array used as a counter shared by all per-item observers; failed loads
        // count too, so with three items of which one errors, the count still reaches 3 and
        // restoration finishes with two items.
        val numLoadedProducts = intArrayOf(0)
        val numExpectedProducts = persistedCart.cartItems.size

        for (persistedCartItem in persistedCart.cartItems) {
            val productDetailResourceLiveData =
                    productRepository.loadProductFromPersistedCart(persistedCartItem, false)
            val codeType = persistedCartItem.scannedCodeType
            val scannedCodeFromPersistedCartItem = if (codeType != null) ScannedCode(persistedCartItem.scannedCodeValue,
                    ScannedCodeType.valueOf(codeType)) else null
            // The first emission that is an error or carries a value ends this observer;
            // registered with observeForever, so it runs regardless of any lifecycle.
            val observer: Observer<Resource<ProductDetail>> = object : Observer<Resource<ProductDetail>> {
                override fun onChanged(productDetailResource: Resource<ProductDetail>) {
                    if (productDetailResource.status === ResourceStatus.ERROR) {
                        productDetailResourceLiveData.removeObserver(this)
                        numLoadedProducts[0]++
                    } else if (productDetailResource.value != null) {
                        productDetailResourceLiveData.removeObserver(this)
                        numLoadedProducts[0]++
                        val cartItem = CartItem(productDetailResourceLiveData,
                                CartItem.Source.valueOf(persistedCartItem.cartSource),
                                scannedCodeFromPersistedCartItem)
                        cartItem.quantityInCart = persistedCartItem.quantity
                        // Each restored item starts as needing evaluation so the evaluateCart
                        // after the last load prices it.
                        mCartEvaluation.addItem(cartItem).evaluationState = CartItemNeedsEvaluation()
                    }

                    // Runs on every emission but only reaches the final block when the last
                    // outstanding product has loaded or failed.
                    if (numLoadedProducts[0] == numExpectedProducts) {
                        for (promotionRequest in persistedCart.vouchers) {
                            mVoucherRepository?.let { voucherRepository ->
                                val voucher = Voucher(promotionRequest)
                                voucherRepository.redeemVoucher(voucher)
                            }
                        }
                        evaluateCart()
                        updateCartLimit(getNumberOfItemsInCart())
                    }
                }
            }

            productDetailResourceLiveData.observeForever(observer)
        }

        // Marks the cart stale so that productObserver and the final evaluateCart treat it as
        // needing pricing.
        mCartEvaluation.state = CartNeedsEvaluation
    }

    private fun restorePersistedShoppingSessionId(): String? {
        return persistence.getShoppingSessionId()
    }

    private fun savePersistedCartItem(cartItem: CartItem, scannedCode: ScannedCode?) {

        // The scanned code passed in wins; otherwise the item's own code is stored, and both stay
        // null when neither exists.
        var scannedCodeValue: String? = null
        var scannedCodeType: String? = null

        if (scannedCode != null) {
            scannedCodeValue = scannedCode.value
            scannedCodeType = scannedCode.type.toString()
        } else if (cartItem.scannedCode != null) {
            scannedCodeValue = cartItem.scannedCode?.value
            scannedCodeType = cartItem.scannedCode?.type.toString()
        }

        var cachedImageUrlMidsize: String? = null
        var cachedImageUrlMini: String? = null
        var cachedImageUrlPicture: String? = null

        // Image paths are stored only when the item has a main image; otherwise all three cached
        // paths are saved as null.
        cartItem.mainImage?.let { mainImage ->
            cachedImageUrlMidsize = mainImage.icon.path
            cachedImageUrlMini = mainImage.thumbnail.path
            cachedImageUrlPicture = mainImage.detail.path
        }

        DBManagerProvider.instance.savePersistedCartItem(PersistedCartItem(cartItem.productId,
                cartItem.productName,
                cartItem.productNumber,
                cartItem.unit,
                cartItem.ageRestricted,
                "NONE",
                scannedCodeValue,
                scannedCodeType,
                cartItem.source.name,
                cartItem.quantityInCart,
                cartItem.maxQuantity,
                cartItem.canManuallyIncreaseQuantity,
                cartItem.isCacheable,
                cachedImageUrlMidsize,
                cachedImageUrlMini,
                cachedImageUrlPicture))
    }

    /**
     * Items are marked stale before the error is published, and the error still carries the
     * current cart so the UI can keep showing its items.
     */
    private fun setCartEvaluationError(error: ResourceError) {
        transitionAllItemsIfPossibleToEvaluationState(CartItemNeedsEvaluation())
        mCartEvaluationLiveData.value = Resource.error(error, mCartEvaluation)
    }

    /**
     * Attaches the lifecycle-bound productObserver and records the LiveData so stopObserving and
     * clearCart can detach it later.
     */
    private fun startObserving(productId: String, product: LiveData<Resource<ProductDetail>>) {
        product.observe(ApplicationLifecycleProvider.lifecycleOwner, productObserver)
        observedProducts[productId] = product
    }

    private fun stopObserving(productId: String) {
        val product = observedProducts.remove(productId)
        product?.removeObserver(productObserver)
    }

    /**
     * Items whose product resolved to ERROR always get a PRODUCT_NOT_FOUND item error, whatever
     * state was requested for the rest.
     */
    private fun transitionAllItemsIfPossibleToEvaluationState(state: CartItemEvaluationState) {
        for (evaluatedItem in mCartEvaluation.evaluationItems) {
            val newState = if (evaluatedItem.resolutionState !== ResolutionState.ERROR) {
                state
            } else {
                CartItemError(ResourceError.getError(ResourceError.Type.PRODUCT_NOT_FOUND))
            }
            evaluatedItem.evaluationState = newState
        }
    }

    /**
     * With a detected site whose limit is active and set to 20, and 18 units in the cart, this
     * gives CartLimit(true, 20, 18); without a site the limit is inactive with 0; every live
     * listener then receives the new value.
     */
    internal fun updateCartLimit(cartQuantity: Int) {
        site?.let {
            cartLimit = CartLimit(it.isCartLimitActive, it.cartLimit, cartQuantity)
        } ?: run {
            cartLimit = CartLimit(isCartLimitActive = false, cartLimit = 0, cartQuantity = cartQuantity)
        }

        mQuantityListeners.forEach { weakReference ->
            weakReference.get()?.let {
                it.onCartLimitChange(cartLimit)
            }
        }
    }

    /**
     * Shared final step after an item is added or incremented: persist the item, timestamp and
     * site, notify listeners, refresh the limit, mark the cart stale and evaluate, then track the
     * change.
     */
    internal fun updateCartWithItem(scannedCode: ScannedCode?, itemWasAdded: Boolean, evaluatedItem: EvaluatedCartItem) {
        savePersistedCartItem(evaluatedItem.cartItem, scannedCode)

        persistence.persistedCartTimestamp = System.currentTimeMillis()
        // The persisted site id is written only while a site is detected; otherwise the previously
        // stored id stays.
        siteId?.let { persistence.persistedCartSiteId = it }

        val cartItem = evaluatedItem.cartItem

        mListeners.forEach {
            it.onItemAddedToCart(cartItem, cartItem.quantityInCart)
        }

        updateCartLimit(getNumberOfItemsInCart())
        mCartEvaluation.state = CartNeedsEvaluation
        evaluateCart()

        // Scanned items report their code and its value; all other items are tracked with null for
        // both, and itemWasAdded separates a new item from a quantity change.
        getScannedCode(cartItem)?.let {
            Track.action(ProductAddToCart(cartItem.productNumber,
                    cartItem,
                    getSource(cartItem),
                    isOffline(cartItem),
                    it.value,
                    it,
                    if (itemWasAdded) ADDITION else QUANTITY_CHANGE))
        } ?: Track.action(ProductAddToCart(cartItem.productNumber,
                cartItem,
                getSource(cartItem),
                isOffline(cartItem),
                null,
                null,
                if (itemWasAdded) ADDITION else QUANTITY_CHANGE))

    }

    @JvmName("addCartLimitListener")
    fun addCartLimitListener(listener: CartLimitListener) {
        // The new listener is called at once with the current limit, so it does not wait for the
        // next quantity change.
        mQuantityListeners.add(WeakReference(listener))
        listener.onCartLimitChange(cartLimit)
    }

    fun addListener(listener: CartRepositoryListener) {
        mListeners.add(listener)
    }

    /**
     * Null ids and a reached cart limit end the call before anything changes. An existing item is
     * incremented in place, while a new product is loaded first and added to the cart only after
     * it loads successfully as RESOLVED or NOT_RESOLVED.
     */
    fun addOrIncrementQuantity(productId: String?, source: CartItem.Source?, scannedCode: ScannedCode?, isAutoScan: Boolean) {

        if (productId == null) return

        // With an active limit of 20, an add at 19 units is accepted and reaches 20, while any
        // further add is refused here.
        if (isCartLimitReached()) {
            Logger.log("Cart limit has already been reached, won't increment quantity")
            return
        }

        if (mHasAddedProductToCartInThisSession.value == false) {
            mHasAddedProductToCartInThisSession.postValue(true)
        }

        if (shoppingSessionId == null) {
            // The session id is created lazily, on the first add of a session that has none.
            shoppingSessionId = generateAndSavePersistedShoppingSessionId()
        }

        val evaluatedItem = mCartEvaluation.evaluatedItemWithId(productId)
        val itemWasAdded: Boolean

        if (evaluatedItem != null) {
            // The item's scanned code is replaced by this call's code, including null when none
            // was given.
            evaluatedItem.cartItem.scannedCode = scannedCode
            evaluatedItem.cartItem.quantityInCart = evaluatedItem.cartItem.quantityInCart + 1

            val oldState = evaluatedItem.evaluationState
            val oldCartItemEvaluation = (oldState as? CartItemWithEvaluation)?.evaluation

            // The previous evaluation is carried into the new state, so the old prices stay
            // available while the cart is re-priced.
            val newState = CartItemNeedsEvaluation(oldCartItemEvaluation)

            evaluatedItem.evaluationState = newState
            mCartEvaluationLiveData.value = Resource.loading(mCartEvaluation)

            if (isAutoScan) {
                // In case auto scan has been used move the item to the top of the list
                mCartEvaluation.moveEvaluatedItemToTop(evaluatedItem)
            }

            itemWasAdded = false
            updateCartWithItem(scannedCode, itemWasAdded, evaluatedItem)

        } else {
            // For a product not yet in the cart, the one-shot observer below adds the item, while
            // startObserving attaches productObserver right away so clearCart can detach it even
            // before the load completes.
            val productLiveData = productRepository.loadProductById(productId, scannedCode)

            val observer: Observer<Resource<ProductDetail>> = object : Observer<Resource<ProductDetail>> {
                override fun onChanged(productDetailResource: Resource<ProductDetail>) {
                    when {
                        productDetailResource.status === ResourceStatus.SUCCESS -> {
                            val productDetail = productDetailResource.value

                            productDetail?.resolutionState?.let { resolutionState ->
                                when (resolutionState) {
                                    // NOT_RESOLVED products are added too; evaluateCart reloads
                                    // them before any pricing request is sent.
                                    ResolutionState.RESOLVED, ResolutionState.NOT_RESOLVED -> {
                                        Logger.d("Product $productId loaded in state: $resolutionState")
                                        productLiveData.removeObserver(this)
                                        val cartItem = CartItem(productLiveData, source ?: CartItem.Source.SCAN, scannedCode)
                                        cartItem.quantityInCart = 1
                                        val newEvaluatedItem: EvaluatedCartItem = mCartEvaluation.addItem(cartItem)
                                        updateCartWithItem(scannedCode, true, newEvaluatedItem)
                                    }
                                    // A product that cannot be resolved is not added, and no
                                    // listener or tracking call happens.
                                    ResolutionState.ERROR -> {
                                        Logger.e("Product $productId loaded, but can not be resolved!")
                                        productLiveData.removeObserver(this)
                                    }
                                    else -> {}
                                }
                            }


                        }

                        // A failed load only ends this observer; nothing is added to the cart.
                        productDetailResource.status === ResourceStatus.ERROR -> {
                            Logger.e("Product $productId can not be loaded!")
                            productLiveData.removeObserver(this)
                        }
                    }
                }
            }

            productLiveData.observeForever(observer)
            startObserving(productId, productLiveData)

        }

    }

    fun clearCart() {
        // The keys are copied first because stopObserving removes entries from the map while this
        // loop runs.
        observedProducts.keys.toList().forEach { stopObserving(it) }
        mCartEvaluation.clear()
        mCartEvaluationLiveData.value = Resource.success(mCartEvaluation)
        // Only the in-memory session id is reset; the stored one remains until
        // discardPersistedCart.
        shoppingSessionId = null
        // With the cart now empty, evaluateCart takes its empty branch and publishes success
        // again.
        evaluateCart()
        ScanRepositoryProvider.repository.showReminderToScanProductsAtCashRegister = false
    }

    /**
     * Removes everything a later getPersistedCart could restore: items and vouchers in the
     * database, the site id and timestamp in Persistence, and the session id in both places.
     */
    fun discardPersistedCart() {
        DBManagerProvider.instance.clearPersistedCart()
        DBManagerProvider.instance.clearPersistedVouchers()
        persistence.persistedCartSiteId = ""
        persistence.persistedCartTimestamp = 0
        clearPersistedShoppingSessionId()
    }

    /**
     * Branches are checked in order: empty cart, no detected site, offline, any item resolved as
     * ERROR, any item still NOT_RESOLVED; only when none applies is a debounced pricing request
     * scheduled.
     */
    internal fun evaluateCart() {
        mCartEvaluator.cancelComputation()

        val cartEmpty = mCartEvaluation.evaluationItems.isEmpty()

        if (cartEmpty) {

            mCartEvaluation.state = CartNeedsEvaluation
            mCartEvaluationLiveData.value = Resource.success(mCartEvaluation)

            siteId?.let {
                // An empty cart is still sent to the service when a site is known, but with a null
                // callback, so its result is never applied.
                mCartEvaluator.computeTotal(mCartEvaluation.cartItems, promotions, it, null)
            }

        } else if (siteId == null) {

            mCartEvaluation.state = CartNeedsEvaluation
            handleNoSiteDetectedState()

        } else if (!ConnectivityRepositoryProvider.instance.isConnected()) {

            mCartEvaluation.state = CartNeedsEvaluation
            setCartEvaluationError(ResourceError.getError(ResourceError.Type.CONNECTION))

        } else {
            // Resolution errors are checked before any item state changes, so a failed product
            // stops the whole evaluation with PRODUCT_NOT_FOUND.
            for (evaluatedItem in mCartEvaluation.evaluationItems) {
                if (evaluatedItem.resolutionState === ResolutionState.ERROR) {
                    mCartEvaluation.state = CartNeedsEvaluation
                    setCartEvaluationError(ResourceError.getError(ResourceError.Type.PRODUCT_NOT_FOUND))
                    return
                }
            }

            for (evaluatedItem in mCartEvaluation.evaluationItems) {
                val state = evaluatedItem.evaluationState
                if (state is CartItemNeedsEvaluation) {
                    // The loading state keeps the previous evaluation, so the UI can show old
                    // prices while the request runs.
                    evaluatedItem.evaluationState = CartItemEvaluationLoading(state.evaluation)
                }
            }

            mCartEvaluationLiveData.value = Resource.loading(mCartEvaluation)

            for (evaluatedItem in mCartEvaluation.cartItems) {
                if (evaluatedItem.resolutionState === ResolutionState.NOT_RESOLVED) {
                    // Pricing waits here; once a reloaded product is no longer loading,
                    // productObserver calls evaluateCart again.
                    reloadUnresolvedItems()
                    return
                }
            }

            val runnable: Runnable = Runnable {
                // siteId is read again when the timer fires, so leaving the site during the 250 ms
                // wait skips the request.
                siteId?.let {
                    mCartEvaluator.computeTotal(mCartEvaluation.cartItems, promotions, it) { cartEvaluationResult: Resource<CartEvaluationResult?> ->
                        if (cartEvaluationResult.status == ResourceStatus.SUCCESS && cartEvaluationResult.value != null) {
                            mCartEvaluation.state = CartEvaluated(cartEvaluationResult.value!!)
                            mCartEvaluation.processEvaluatedItems(cartEvaluationResult.value!!.evaluatedItems)
                            mCartEvaluationLiveData.value = Resource.success(mCartEvaluation)
                        } else if (cartEvaluationResult.status == ResourceStatus.ERROR) {
                            setCartEvaluationError(cartEvaluationResult.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN))
                        }
                    }
                }
            }

            // Cancelling the pending timer is what gives the debounce: only the last call within
            // 250 ms sends a request.
            cartReevaluationDebounceTimer?.cancelTimer()
            cartReevaluationDebounceTimer = LifecycleAwareTimer(runnable).apply {
                startTimer(250)
            }
        }
    }

    /**
     * Total units, not distinct products: two of one product and three of another give 5; an empty
     * cart gives 0.
     */
    fun getNumberOfItemsInCart(): Int {
        var result = 0

        for (cartItem in mCartEvaluation.cartItems) {
            result += cartItem.quantityInCart
        }

        return result
    }

    @JvmName("getQuantity")
    fun getQuantity(productId: String): Int {
        return mCartEvaluation.evaluatedItemWithId(productId)?.cartItem?.quantityInCart ?: 0
    }

    internal fun getQuantityForProductId(productId: String): Int {
        return mCartEvaluation.evaluatedItemWithId(productId)?.cartItem?.quantityInCart ?: 0
    }

    /**
     * Acts only when the in-memory cart is empty and a stored cart exists for this site. A cart
     * saved today is offered to the handler with restore and discard actions; an older one is
     * cleared and discarded without asking.
     */
    internal fun handlePersistedCartIfNeeded(siteId: String, cartRestorationConfirmationHandler: CartRestorationHandler) {
        val persistedCart = getPersistedCart(siteId)

        val cartEvaluationIsEmpty = mCartEvaluation.cartItems.isEmpty()

        if (cartEvaluationIsEmpty && persistedCart != null) {
            // isToday compares with the device's current local day, so a cart saved at 23:50 and
            // checked at 00:10 the next day is discarded.
            if (DateUtils.isToday(persistedCart.timestamp) && !persistedCart.cartItems.isEmpty()) {

                cartRestorationConfirmationHandler.showCartRestorationConfirmation(CartRestorationHandler.CartRestorationConfirmationRequestParams(persistedCart,
                        { restorePersistedCart(persistedCart) },
                        { discardPersistedCart() }
                ))
            } else {
                // Cart is old so discard everything
                clearCart()
                discardPersistedCart()
            }
        }
    }

    internal fun isCartLimitReached(): Boolean {
        val site = site

        // The limit counts total units, and the check uses >=, so with an active limit of 5 the
        // cart counts as full at exactly 5 units.
        return site != null && site.isCartLimitActive && getNumberOfItemsInCart() >= site.cartLimit
    }

    /**
     * Removes the whole item whatever its quantity; listeners are told 0 units remain, and a
     * product not in the cart is ignored.
     */
    @JvmName("remove")
    fun remove(productId: String) {
        val evaluatedItem = mCartEvaluation.evaluatedItemWithId(productId) ?: return
        mCartEvaluation.removeEvaluatedItemWithId(productId)

        mCartEvaluation.state = CartNeedsEvaluation
        mCartEvaluationLiveData.value = Resource.loading(mCartEvaluation)
        stopObserving(productId)
        DBManagerProvider.instance.removePersistedCartItem(productId)

        mListeners.forEach {
            it.onItemRemovedFromCart(evaluatedItem.cartItem, 0)
        }

        updateCartLimit(getNumberOfItemsInCart())
        evaluateCart()

        getScannedCode(evaluatedItem.cartItem)?.let {
            Track.action(ProductRemoveFromCart(evaluatedItem.cartItem.productName,
                    evaluatedItem.cartItem,
                    getSource(evaluatedItem.cartItem),
                    isOffline(evaluatedItem.cartItem),
                    it.value,
                    it,
                    REMOVAL))
        } ?: Track.action(ProductRemoveFromCart(evaluatedItem.cartItem.productName,
                evaluatedItem.cartItem,
                getSource(evaluatedItem.cartItem),
                isOffline(evaluatedItem.cartItem),
                null,
                null,
                REMOVAL))
    }

    /**
     * Removes every entry whose referent is this exact listener instance; compared by identity,
     * not equals.
     */
    internal fun removeCartLimitListener(listener: CartLimitListener) {
        val iterator = mQuantityListeners.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() === listener) {
                iterator.remove()
            }
        }
    }

    fun removeListener(listener: CartRepositoryListener) {
        mListeners.remove(listener)
    }

    /**
     * Lowers the quantity by one, or removes the item when one unit is left; listeners receive the
     * remaining quantity, so 3 becomes 2 with 2 reported, and 1 removes the item with 0 reported.
     */
    @JvmName("removeOrDecrementQuantity")
    fun removeOrDecrementQuantity(productId: String) {
        val evaluatedItem = mCartEvaluation.evaluatedItemWithId(productId) ?: return
        var quantityLeft = 0
        val wasRemoved: Boolean

        if (evaluatedItem.cartItem.quantityInCart > 1) {
            evaluatedItem.cartItem.quantityInCart = evaluatedItem.cartItem.quantityInCart - 1

            val oldState = evaluatedItem.evaluationState
            val oldCartItemEvaluation = if (oldState is CartItemWithEvaluation)
                oldState.evaluation
            else
                null

            val newState = CartItemNeedsEvaluation(oldCartItemEvaluation)

            evaluatedItem.evaluationState = newState

            quantityLeft = evaluatedItem.cartItem.quantityInCart
            wasRemoved = false

            // The null code makes savePersistedCartItem fall back to the item's own scanned code.
            savePersistedCartItem(evaluatedItem.cartItem, null)

        } else {
            stopObserving(productId)
            mCartEvaluation.removeEvaluatedItemWithId(productId)
            // A loading state is published only while items remain; for a now-empty cart
            // evaluateCart publishes success itself.
            if (!mCartEvaluation.cartItems.isEmpty()) {
                mCartEvaluationLiveData.value = Resource.loading(mCartEvaluation)
            }
            wasRemoved = true

            DBManagerProvider.instance.removePersistedCartItem(productId)
        }

        mCartEvaluation.state = CartNeedsEvaluation
        evaluateCart()

        mListeners.forEach {
            it.onItemRemovedFromCart(evaluatedItem.cartItem, quantityLeft)
        }

        updateCartLimit(getNumberOfItemsInCart())

        getScannedCode(evaluatedItem.cartItem)?.let {
            Track.action(ProductRemoveFromCart(evaluatedItem.cartItem.productName,
                    evaluatedItem.cartItem,
                    getSource(evaluatedItem.cartItem),
                    isOffline(evaluatedItem.cartItem),
                    it.value,
                    it,
                    if (wasRemoved) REMOVAL else QUANTITY_CHANGE))
        } ?: Track.action(ProductRemoveFromCart(evaluatedItem.cartItem.productName,
                evaluatedItem.cartItem,
                getSource(evaluatedItem.cartItem),
                isOffline(evaluatedItem.cartItem),
                null,
                null,
                if (wasRemoved) REMOVAL else QUANTITY_CHANGE))
    }

    /**
     * Called after add, increment, decrement and remove; newQuantity and remainingQuantity carry
     * the item's quantity after the change.
     */
    interface CartRepositoryListener {

        fun onItemAddedToCart(cartItem: CartItem, newQuantity: Int)

        fun onItemRemovedFromCart(cartItem: CartItem, remainingQuantity: Int)
    }

    /**
     * Declared as a fun interface so callers can register a lambda.
     */
    fun interface CartLimitListener {
        fun onCartLimitChange(limit: CartLimit)
    }


    /**
     * Sends a cart to the evaluation endpoint with Retrofit and keeps the last call so a later
     * request can cancel it.
     */
    private class DefaultCartEvaluator : CartEvaluator {

        private var mCall: Call<CartEvaluationResponse>? = null

        override fun cancelComputation() {
            mCall?.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }
        }

        override fun computeTotal(cartItems: List<CartItem>, promotions: List<PromotionRequest>, siteId: String, callback: CartEvaluator.CartEvaluatorCallback?) {

            // A new request always cancels the previous one first, so only one call is in flight.
            cancelComputation()

            val response = APICallerProvider.apiCaller.cartRestService.evaluate(CartEvaluationRequest(getPositions(cartItems), promotions, siteId))

            response.enqueue(object : APICallback<CartEvaluationResponse>() {
                override fun onSuccess(httpCode: Int, response: CartEvaluationResponse) {
                    val evaluatedCartItems: MutableList<EvaluatedCartItem> = ArrayList()
                    // Each cart item is matched to the first response position with the same
                    // product id; items without a matching position are left out of the result.
                    for (cartItem in cartItems) {
                        for (position in response.positions) {
                            if (cartItem.productId == position.productId) {

                                val evaluation = CartItemEvaluation(position.price,
                                                position.value,
                                                position.discountedPrice,
                                                position.discountedValue,
                                                position.promotions,
                                                position.supplementalCosts?.firstOrNull()?.value,
                                                position.customerLoyalty?.badgeContent)

                                val evaluated = CartItemEvaluated(evaluation)
                                evaluatedCartItems.add(EvaluatedCartItem(cartItem, evaluated))
                                break
                            }
                        }
                    }

                    // With a null callback, as for an empty cart, the parsed result is dropped.
                    if (callback != null) {
                        callback.onCartEvaluationComplete(Resource.success(CartEvaluationResult(response.total,
                        response.discountedTotal,
                        response.promotions,
                        response.totalCustomerLoyalty,
                        evaluatedCartItems)))
                    }
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    // The log lists the error type together with each item's scanned code value,
                    // null for items added without a scan.
                    Logger.e(String.format("Basket evaluation failed: error=%s, cartItems=%s", resourceError.type, toScanCodeList(cartItems)))
                    callback?.onCartEvaluationComplete(Resource.error(resourceError, null))
                }

                private fun toScanCodeList(cartItemList: List<CartItem>): List<String?> {
                    val codeList: MutableList<String?> = ArrayList(cartItemList.size)
                    for (cartItem in cartItemList) {
                        codeList.add(cartItem.scannedCode?.value)
                    }
                    return codeList
                }
            })

            // Stored after enqueue so the next cancelComputation can cancel this call.
            mCall = response
        }

        /**
         * One position per cart item carrying its quantity, product id and scanned code value, or
         * null when the item has no scanned code.
         */
        private fun getPositions(cartItems: List<CartItem>): List<PositionRequest> {
            val positions: MutableList<PositionRequest> = ArrayList()
            for (cartItem in cartItems) {
                val scannedCode: String? = cartItem.scannedCode?.value
                positions.add(PositionRequest(cartItem.quantityInCart, cartItem.productId, scannedCode))
            }
            return positions
        }
    }
}
