/*
 * Resolves product details by barcode, product id or persisted cart item into cached StateFlows of
 * Resource values. Each lookup first asks flowCache for a flow keyed by the identifier, seeding a
 * new one from the offline fallback cache or a supplied cached product, and then lets
 * callBackendApi decide whether to start api.call, which by default is built on the same
 * flowCache. Connectivity is read fresh at each check and decides both the seed status and whether
 * the call starts at once or goes through waitUntilConnected. Deprecated wrappers adapt the flows
 * to LiveData or lifecycle-bound callbacks, and the init block loads fallback data once a site is
 * detected.
 */
package com.mineto.digital.msco.core.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.asLiveData
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.db.toProductDetail
import com.mineto.digital.msco.core.db.greendao.FallbackProduct
import com.mineto.digital.msco.core.db.greendao.PersistedCartItem
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.network.ConnectivityRepositoryProvider
import com.mineto.digital.msco.core.networking.product.AddToCartActionProductRequest
import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.util.LifecycleAwareCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The default api is built on the flowCache parameter, so backend results land in the flows this
 * class hands out; an api passed in must share that same flowCache for the same effect.
 */
open class ProductRepository(
    internal val ioDispatcher: CoroutineDispatcher,
    private val flowCache: ProductFlowCache = ProductFlowCacheImpl(),
    private val api: ProductRepositoryApiClient = ProductRepositoryApiClientImpl(flowCache),
    internal val offlineCache: OfflineProductCache = OfflineProductCacheImpl(),
) {
    /**
     * Keeps the init body to a single run per instance, even if the whenReady action is invoked
     * more than once.
     */
    private val hasBeenInitialized: AtomicBoolean = AtomicBoolean(false)

    init {
        MscoSetup.whenReady {
            // getAndSet returns the previous value, so only the first invocation sees false and
            // registers the observer.
            if (!hasBeenInitialized.getAndSet(true)) {
                //make sure fallback data is set once we know the site
                SiteRepositoryProvider.repository
                    .siteDetectionState
                    .observe(ApplicationLifecycleProvider.lifecycleOwner) { state ->
                        if (state is SiteDetectionState.EnabledSiteDetected) {
                            // The observer stays attached to the application lifecycle owner, so
                            // this can run again on every later EnabledSiteDetected emission;
                            // whether anything is loaded is left to loadFallbackDataIfNeeded.
                            offlineCache.loadFallbackDataIfNeeded(ioDispatcher = ioDispatcher)

                        }
                    }

            }
        }
    }

    /**
     * Loads a product by EAN (= Barcode)
     */
    @Deprecated("use the flow version instead", replaceWith = ReplaceWith("getProductByEan"))
    @JvmOverloads
    fun loadProductByEan(
        scannedCode: ScannedCode,
        scanCallback: ScanCallback,
        /**
         * If set to false, will not call the API if successfully downloaded previously.
         */
        reloadEvenIfAlreadyDownloaded: Boolean = false,
    ) {
        // Each call creates a new MainScope, and collecting a StateFlow never completes on its
        // own, so the lifecycle handling below is the only thing that stops this job.
        val job = MainScope().launch {
            // scanCallback receives every value the StateFlow emits, starting with its current
            // value, until its lifecycle is destroyed.
            loadEanProduct(Ean(scannedCode.value), reloadEvenIfAlreadyDownloaded, scannedCode).collect {
                scanCallback.onComplete(it)
            }
        }
        val lifecycle = scanCallback.scanLifecycle
        // A lifecycle that is already destroyed will emit no further ON_DESTROY, so the job is
        // cancelled right away instead of waiting for an event.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel()
        } else {
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
            })
        }
    }

    @Deprecated("use the flow version instead", replaceWith = ReplaceWith("getProductById"))
    @JvmOverloads
    fun loadProductById(
        productId: String,
        scannedCode: ScannedCode?,
        /**
         * If set to false, will not call the API if successfully downloaded previously.
         */
        reloadEvenIfAlreadyDownloaded: Boolean = false,
    ): LiveData<Resource<ProductDetail>> {
        // asLiveData collects the flow only while the LiveData has active observers.
        return this.getProductById(productId, scannedCode, reloadEvenIfAlreadyDownloaded)
            .asLiveData()
    }

    @JvmOverloads
    fun getProductById(
        productId: String,
        scannedCode: ScannedCode?,
        /**
         * If set to false, will not call the API if successfully downloaded previously.
         */
        reloadEvenIfAlreadyDownloaded: Boolean = false,
    ): Flow<Resource<ProductDetail>> {
        return loadProduct(
            ProductIdentifier(productId, ProductIdentifierType.ID),
            reloadEvenIfAlreadyDownloaded,
            scannedCode
        )
    }

    /**
     * Returns a list of products by EAN (= Barcode).
     */
    fun getProductByEan(
        scannedCode: ScannedCode,
        /**
         * If set to false, will not call the API if successfully downloaded previously.
         */
        reloadEvenIfAlreadyDownloaded: Boolean = false,
    ): StateFlow<Resource<List<ProductDetail>>> {
        return loadEanProduct(Ean(scannedCode.value), reloadEvenIfAlreadyDownloaded, scannedCode)
    }

    private fun loadEanProduct(
        ean: Ean,
        reloadEvenIfAlreadyDownloaded: Boolean = true,
        scannedCode: ScannedCode? = null,
        cachedProduct: ProductDetail? = null,
    ): StateFlow<Resource<List<ProductDetail>>> {

        // Used for the backend call only; the flow itself is cached under the Ean key.
        val identifier = ProductIdentifier(ean.value, ProductIdentifierType.EAN)

        // A new EAN flow starts from the single fallback resource wrapped as a list, so a missing
        // product becomes an empty list.
        val flow = flowCache.getOrAdd(ean) {
            val product = loadFallbackProduct(identifier, scannedCode, cachedProduct)

            product.toList()
        }

        // A null or empty list is always passed on to callBackendApi; an empty list that is cached
        // as SUCCESS still counts as resolved there, so without the reload flag no call starts.
        val valueList = flow.value.value
        if (valueList.isNullOrEmpty()) {
            callBackendApi(
                identifier,
                scannedCode,
                reloadEvenIfAlreadyDownloaded,
                flow.value
            )
        } else {
            //call the backend unless every cached product has an error
            val currentList = flow.value.value
            if (currentList == null) {
                callBackendApi(
                    identifier,
                    scannedCode,
                    reloadEvenIfAlreadyDownloaded,
                    flow.value
                )
                return flow
            }
            // At most one backend call is made: the first product not in ERROR triggers it and
            // returns, so [ERROR, LOADING] calls the backend while [ERROR, ERROR] makes no call at
            // all.
            currentList.forEach { productDetail ->
                if (productDetail.resolutionState != ResolutionState.ERROR) {
                    callBackendApi(
                        identifier,
                        scannedCode,
                        reloadEvenIfAlreadyDownloaded,
                        flow.value
                    )
                    return flow
                }
            }
        }

        return flow
    }

    private fun loadFallbackProduct(
        identifier: ProductIdentifier,
        scannedCode: ScannedCode?,
        cachedProduct: ProductDetail? = null,
    ): Resource<ProductDetail> {

        // A supplied cachedProduct takes priority, and the offline cache is only read when none is
        // given.
        var productDetail: ProductDetail? = cachedProduct
        var fallbackProduct: FallbackProduct? = null

        if (cachedProduct == null) {
            fallbackProduct = offlineCache.loadProduct(identifier)

            // Marked LOADING when connected because a backend call is expected to follow, and
            // NOT_RESOLVED otherwise.
            productDetail = fallbackProduct?.let {
                it.toProductDetail(
                    if (isConnected) ResolutionState.LOADING else ResolutionState.NOT_RESOLVED,
                    scannedCode
                )
            }
        }

        // Connected always gives loading, possibly with a null value; offline gives success only
        // when the offline cache had the product, otherwise a connection error. For example, an
        // offline persisted cart item leaves fallbackProduct null, so its cached product comes
        // back inside an error.
        val result = if (isConnected) {
            Resource.loading(productDetail)
        } else {
            if (fallbackProduct == null || productDetail == null) {
                Resource.error(ResourceError.getError(ResourceError.Type.CONNECTION), productDetail)
            } else {
                Resource.success(productDetail)
            }
        }

        // Seeds a flow for every EAN listed on the fallback product through getOrAdd, so a later
        // scan of any of those barcodes starts from this data; this only happens when the product
        // came from the offline cache.
        if (result.status != ResourceStatus.ERROR) {
            fallbackProduct?.eans?.forEach {
                flowCache.getOrAdd(Ean(it.id)) { result.toList() }
            }
        }
        return result
    }

    /**
     * Evaluated on every access, so two reads within one lookup can differ if connectivity changes
     * in between.
     */
    private val isConnected
        get() = ConnectivityRepositoryProvider.instance.isConnected()

    /**
     * Loads a product from the "backend" (or if not possible, from the offline cache) and
     * checks if a call to the backend API is required.
     */
    private fun loadProduct(
        identifier: ProductIdentifier,
        reloadEvenIfAlreadyDownloaded: Boolean = true,
        scannedCode: ScannedCode? = null,
        cachedProduct: ProductDetail? = null,
    ): StateFlow<Resource<ProductDetail>> {

        val flow = flowCache.getOrAdd(identifier) {
            loadFallbackProduct(identifier, scannedCode, cachedProduct)
        }

        // A null value compares unequal to ERROR, so an empty flow still reaches callBackendApi;
        // only a product already in ERROR skips the backend.
        if (flow.value.value?.resolutionState != ResolutionState.ERROR) {
            callBackendApi(
                identifier,
                scannedCode,
                reloadEvenIfAlreadyDownloaded,
                flow.value.toList()
            )
        }

        return flow
    }

    /**
     * Checks the product (if present) and calls the backend API, if required.
     */
    private fun callBackendApi(
        identifier: ProductIdentifier,
        scannedCode: ScannedCode?,
        reloadEvenIfAlreadyDownloaded: Boolean,
        productResource: Resource<List<ProductDetail>>,
    ) {
        // For example, with the reload flag false and a SUCCESS resource whose products are all
        // resolved, nothing happens; a LOADING or ERROR resource always proceeds.
        if (reloadEvenIfAlreadyDownloaded || !isSuccessAndResolved(productResource)) {
            if (isConnected) {
                // The flow is marked loading only in the connected branch; the offline branch
                // hands the call to waitUntilConnected without touching flowCache.
                flowCache.loading(identifier)

                api.call(identifier, scannedCode)
            } else {
                waitUntilConnected {
                    api.call(identifier, scannedCode)
                }
            }

        }
    }

    /**
     * Checks if the list of products has been completely loaded.
     */
    private fun isSuccessAndResolved(resource: Resource<List<ProductDetail>>): Boolean {
        // An empty list passes because none is true on it, while a null value fails because null
        // == true is false.
        return resource.status == ResourceStatus.SUCCESS && resource.value?.none {
            it.resolutionState == ResolutionState.NOT_RESOLVED
        } == true
    }

    /**
     * Equality covers both fields, so the same product identifier under two site ids gives two
     * distinct keys.
     */
    data class ProductAPICallIdentifier(
        val productIdentifier: ProductIdentifier,
        val siteId: String?
    )

    @Deprecated(message = "Use the methods returning a StateFlow instead")
    class ScanCallback(
        lifecycle: Lifecycle,
        action: (Resource<List<ProductDetail>>) -> Unit,
    ) : LifecycleAwareCallback<Resource<List<ProductDetail>>>(lifecycle, action) {
        /**
         * Stored so loadProductByEan can watch this lifecycle and cancel its collecting job; the
         * constructor parameter alone is not reachable from outside the class.
         */
        internal val scanLifecycle: Lifecycle = lifecycle
    }

    /**
     * Helper function to remove the cached versions of the currently loaded products by EAN and ID.
     */
    fun clearCache() {
        flowCache.clearCache()
    }

    fun getProductFromPersistedCart(
        persistedCartItem: PersistedCartItem,
        /**
         * If set to false, will not call the API if successfully downloaded previously.
         */
        reloadEvenIfAlreadyDownloaded: Boolean,
    ): Flow<Resource<ProductDetail>> {

        //build ProductIdentifier and scanned code from the persisted cart item
        val identifier = ProductIdentifier(persistedCartItem.id, ProductIdentifierType.ID)
        // A scanned code is only rebuilt when a value was stored; valueOf throws
        // IllegalArgumentException if the stored type name matches no ScannedCodeType constant.
        val scannedCode = persistedCartItem.scannedCodeValue?.let {
            ScannedCode(
                it,
                ScannedCodeType.valueOf(persistedCartItem.scannedCodeType)
            )
        }

        // When connected, the cart item is marked RESOLVED but still seeded inside
        // Resource.loading, so isSuccessAndResolved is false and a newly created flow triggers a
        // backend call even with the reload flag false.
        return loadProduct(
            identifier,
            reloadEvenIfAlreadyDownloaded,
            scannedCode,
            persistedCartItem.toProductDetail(
                if (isConnected) ResolutionState.RESOLVED else ResolutionState.NOT_RESOLVED
            )
        )
    }

    @Deprecated("use the flow version instead", replaceWith = ReplaceWith("getProductFromPersistedCart"))
    fun loadProductFromPersistedCart(
        persistedCartItem: PersistedCartItem,
        /**
         * If set to false, will not call the API if successfully downloaded previously.
         */
        reloadEvenIfAlreadyDownloaded: Boolean,
    ): LiveData<Resource<ProductDetail>> {
        return this.getProductFromPersistedCart(persistedCartItem, reloadEvenIfAlreadyDownloaded)
            .asLiveData();
    }

    fun insertIntoCacheByProductId(productDetail: ProductDetail) {
        flowCache.cacheByProductId(productDetail)
    }

    internal fun loadAddToCartActionProduct(
        addToCartActionProductRequest: AddToCartActionProductRequest,
        callback: AddToCartActionCallback,
    ) {
        val productService = APICallerProvider.apiCaller.productRestService
        // This request goes straight to the REST service, without flowCache lookup, offline
        // fallback or connectivity check.
        val call = productService.loadAddToCartActionProduct(addToCartActionProductRequest)
        call.enqueue(object : APICallback<ProductRestResponse>() {
            override fun onSuccess(httpCode: Int, product: ProductRestResponse) {
                // The product is cached before the callback runs, so code reacting to the callback
                // can already read it from flowCache.
                flowCache.cacheByProductId(product)
                callback.onCompletion(Resource.success(product))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                // Errors carry no product value.
                callback.onCompletion(Resource.error(resourceError, null))
            }

        })
    }

    interface AddToCartActionCallback {
        fun onCompletion(result: Resource<ProductRestResponse>)
    }

    @Deprecated(
        "Use OfflineCache.setLoadFallbackDataTaskPaused directly instead",
        ReplaceWith("OfflineCache.setLoadFallbackDataTaskPaused")
    )
    fun setLoadFallbackDataTaskPaused(isLoadFallbackDataTaskPaused: Boolean) {
        // Goes through the OfflineProductCache type itself, not the offlineCache instance passed
        // to this repository.
        OfflineProductCache.setLoadFallbackDataTaskPaused(isLoadFallbackDataTaskPaused)
    }

}

/**
 * Wraps a single value as a one-item list and keeps status and error; for example, loading with a
 * null value becomes loading with an empty list, which loadEanProduct then treats as having
 * nothing cached.
 */
fun Resource<ProductDetail>.toList(): Resource<List<ProductDetail>> {
    return Resource(
        status = status,
        value = value?.let { listOf(it) } ?: emptyList(),
        error = error
    )
}
