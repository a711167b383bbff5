/*
 * Resolves products into one shared LiveData per product, drawing on three sources: an offline
 * fallback table filled from a downloaded CSV, product-detail requests by ID, NFC or product
 * number, and scan requests by code. The public load methods first look in
 * mProductLiveDataObjects, where several identifiers of one product point to the same LiveData,
 * and seed it from a cached or offline product. They then hand off to tryAPICall or
 * tryScanAPICall, which dedupe in-flight requests and re-key the cache on success. Separately,
 * once core setup has finished and an enabled site is detected, a coroutine refreshes the fallback
 * image and CSV at most once a day unless forced.
 */
package com.lorrilix.core.product

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner

import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.db.DBManager
import com.lorrilix.core.db.greendao.EAN
import com.lorrilix.core.db.greendao.FallbackProduct
import com.lorrilix.core.db.greendao.PersistedCartItem
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.network.ConnectivityRepository
import com.lorrilix.core.networking.network.NetworkStatus
import com.lorrilix.core.networking.product.ProductRestResponse
import com.lorrilix.core.networking.product.ScanRestResponse
import com.lorrilix.core.networking.product.WeightProductRequest
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepository
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.ui_datamodel.ResolutionState
import com.lorrilix.util.image.ImageLoader
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.scanner.ScannedCode
import com.lorrilix.util.scanner.ScannedCodeType
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.util.LifecycleAwareCallback

import settings.StringResources

import logging.Logger

import de.siegmar.fastcsv.reader.CsvParser
import de.siegmar.fastcsv.reader.CsvReader

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ioDispatcher is the dispatcher for the fallback job, writeFile and parseBatch; the maps below
 * are plain HashMaps shared by all load methods and network callbacks.
 */
open class ProductRepository(private val ioDispatcher: CoroutineDispatcher) {
    /**
     * Key for in-flight requests; because it is a data class, two requests for the same identifier
     * at the same detected site compare equal and share one call, while the same code at another
     * site, or with no site, gets its own.
     */
    data class ProductAPICallIdentifier(val productIdentifier: ProductIdentifier, val siteId: String?)

    /**
     * Binds a result handler to a lifecycle through LifecycleAwareCallback; loadProductByEan and
     * tryScanAPICall deliver loading, success and error lists to it through onComplete.
     */
    class ScanCallback(lifecycle: Lifecycle, action: (Resource<List<ProductDetail>>) -> Unit) : LifecycleAwareCallback<Resource<List<ProductDetail>>>(lifecycle, action)

    private val mSiteRepository: SiteRepository

    /**
     * Cache of product LiveData keyed by every known identifier; one instance can sit under the
     * requested identifier, its product ID and each of its EANs, so a load by ID after a scan
     * returns the same object. Entries are removed only by clearCache or
     * removeCacheIdentifiersExceptId.
     */
    private val mProductLiveDataObjects = HashMap<ProductIdentifier, MutableLiveData<Resource<ProductDetail>>>()
    /**
     * In-flight product-detail calls; an entry is removed in both callbacks, and also when
     * isAlreadyDownloading finds it canceled.
     */
    private val mProductLoadCalls = HashMap<ProductAPICallIdentifier, Call<ProductRestResponse>>()
    /**
     * In-flight scan calls; isAlreadyDownloading checks both maps under one key, so a product
     * request and a scan request for the same code and site block each other.
     */
    private val mScanLoadCalls = HashMap<ProductAPICallIdentifier, Call<ScanRestResponse>>()
    /**
     * Callbacks waiting for a scan result, per key; the whole list is taken out when the call
     * ends, so every callback added while a call runs gets that call's result.
     */
    private val scanCallbacks = hashMapOf<ProductAPICallIdentifier, MutableList<ScanCallback>>()
    /**
     * Counts retries after the first attempt in retryCall, so at most four requests are made per
     * download.
     */
    private val maxNumFallbackJobRetries = 3
    private var currentNumFallbackJobRetries = 0
    /**
     * Keeps loadFallbackDataIfNeeded from starting a second fallback job while one runs; it is
     * reset only at the end of the job's body.
     */
    private var isFetchingFallbackData = false
    private var fallbackJob: Job? = null
    private var fallbackPaused: Boolean = false
    /**
     * Once set, any later isFinished emission, even false, still passes the check below and
     * registers the site observer.
     */
    internal var hasBeenInitialized = false

    init {
        mSiteRepository = SiteRepositoryProvider.getRepository()

        // Both observers are bound to the process lifecycle, so they stay active for the life of
        // the app process and are not removed here.
        LorrilixCoreSetup.isFinished.observe(ProcessLifecycleOwner.get(), object : Observer<Boolean> {
            override fun onChanged(isFinished: Boolean) {
                if (isFinished || hasBeenInitialized) {
                    hasBeenInitialized = true
                    SiteRepositoryProvider.getRepository().siteDetectionState.observe(ProcessLifecycleOwner.get(), object : Observer<SiteDetectionState> {
                        override fun onChanged(state: SiteDetectionState) {
                            // Every detection of an enabled site calls loadFallbackDataIfNeeded;
                            // repeated calls only start work when that method's timestamps or
                            // running flag allow it.
                            if (state is SiteDetectionState.EnabledSiteDetected) {
                                loadFallbackDataIfNeeded()
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Points each EAN at the given LiveData, overwriting whatever LiveData that EAN key held
     * before.
     */
    private fun cacheByEans(hasProductLiveData: MutableLiveData<Resource<ProductDetail>>, eans: List<String>) {
        for (ean in eans) {
            val identifier = ProductIdentifier(ean, ProductIdentifierType.EAN)
            mProductLiveDataObjects[identifier] = hasProductLiveData
        }
    }

    private fun cacheByProductId(hasProductLiveData: MutableLiveData<Resource<ProductDetail>>, productId: String) {
        val identifier = ProductIdentifier(productId, ProductIdentifierType.ID)
        mProductLiveDataObjects[identifier] = hasProductLiveData
    }

    /**
     * Looks up an offline fallback product for EAN identifiers only; other types return null.
     * parseBatch stores EANs padded to 13 digits, so the padded form is tried first. For example,
     * "12345678" is tried as "0000012345678", then raw, because its length differs from the padded
     * length. A 14-digit code starting with '0' is tried as is, then with that zero removed.
     */
    private fun checkOfflineCache(identifier: ProductIdentifier): FallbackProduct? {
        var value = identifier.value

        if (identifier.type != ProductIdentifierType.EAN) {
            return null
        }

        var product = DBManager.getInstance().getFallbackProduct(getPaddedEan(value))

        if (product == null) {
            if (value.length == 14 && value.first() == '0') {
                value = value.substring(1)
                product = DBManager.getInstance().getFallbackProduct(value)
            } else if (value.length != getPaddedEan(value).length) {
                product = DBManager.getInstance().getFallbackProduct(value)
            }
        }

        return product
    }

    /**
     * Picks the REST call using the site detected at this moment. ID requests send the raw value
     * and NFC requests the URL-encoded value, both with the site when one is known; every other
     * type goes to the product-number endpoint with the URL-encoded value and no site.
     */
    private fun getAPICall(productIdentifier: ProductIdentifier) : Call<ProductRestResponse> {
        var siteId = mSiteRepository.detectedSiteId

        return when(productIdentifier.type) {
            ProductIdentifierType.ID -> {
                if (siteId != null) {
                    APICallerProvider.getApiCaller().getProductRestService().loadProductDetail(productIdentifier.value, siteId)
                } else {
                    APICallerProvider.getApiCaller().getProductRestService().loadProductDetail(productIdentifier.value)
                }
            }
            ProductIdentifierType.NFC -> {
                if (siteId != null) {
                    APICallerProvider.getApiCaller().getProductRestService().loadProductDetailByNFCId(productIdentifier.urlEncodedValue, siteId)
                } else {
                    APICallerProvider.getApiCaller().getProductRestService().loadProductDetailByNFCId(productIdentifier.urlEncodedValue)
                }
            }
            else -> {
                APICallerProvider.getApiCaller().getProductRestService().loadProductDetailByProductNumber(productIdentifier.urlEncodedValue)
            }
        }
    }

    /**
     * Codes of 13 or more characters are returned unchanged.
     */
    private fun getPaddedEan(ean: String) : String {
        return ean.padStart(13, '0')
    }

    /**
     * Scan requests always send the URL-encoded value, with the detected site when one is present.
     */
    private fun getScanAPICall(productIdentifier: ProductIdentifier) : Call<ScanRestResponse> {
        var siteId = mSiteRepository.detectedSiteId
        return if (siteId != null) {
            APICallerProvider.getApiCaller().getProductRestService().loadScanResult(productIdentifier.urlEncodedValue, siteId)
        } else {
            APICallerProvider.getApiCaller().getProductRestService().loadScanResult(productIdentifier.urlEncodedValue)
        }
    }

    /**
     * A key counts as busy when a product or scan call is stored for it and not canceled. Canceled
     * calls are dropped from their map so a new one can take their place; a canceled product call
     * returns false at once, without looking at the scan map.
     */
    private fun isAlreadyDownloading(apiCallIdentifier: ProductAPICallIdentifier): Boolean {
        var existingCall = mProductLoadCalls[apiCallIdentifier]

        if (existingCall != null) {
            if (existingCall.isCanceled) {
                mProductLoadCalls.remove(apiCallIdentifier)
                return false
            } else {
                return true
            }
        }

        var existingScanCall = mScanLoadCalls[apiCallIdentifier]
        if (existingScanCall != null) {
            if (existingScanCall.isCanceled) {
                mScanLoadCalls.remove(apiCallIdentifier)
            } else {
                return true
            }
        }

        return false
    }

    /**
     * Drops every non-ID key that points at this LiveData and leaves its ID keys in place, so
     * codes from a response that is not cacheable no longer resolve to this product.
     */
    private fun removeCacheIdentifiersExceptId(hasProductLiveData: MutableLiveData<Resource<ProductDetail>>) {
        var keys = ArrayList<ProductIdentifier>()

        for (entrySet in mProductLiveDataObjects.entries) {
            if (entrySet.value == hasProductLiveData && entrySet.key.type != ProductIdentifierType.ID) {
                keys.add(entrySet.key)
            }
        }

        for (key in keys) {
            mProductLiveDataObjects.remove(key)
        }
    }

    /**
     * Runs a blocking request and retries failures with doubling pauses. getCall is invoked for
     * every attempt because a Retrofit Call can be executed only once. Exceptions and unsuccessful
     * responses both count as failures. Trace: attempt 1 fails, sleep 2000 ms, attempt 2, sleep
     * 4000 ms, attempt 3, sleep 8000 ms, attempt 4. If that one fails, the counter is 3 and null
     * is returned after about 14 s of sleeping.
     */
    private fun retryCall(getCall: () -> Call<ResponseBody>): Response<ResponseBody>? {
        currentNumFallbackJobRetries = 0
        var response = try {
            getCall().execute()
        } catch (e: Exception) {
            null
        }
        var delay = 2000L
        while (response == null || !response.isSuccessful) {
            if (currentNumFallbackJobRetries >= maxNumFallbackJobRetries) {
                return null
            }
            Thread.sleep(delay)
            response = try {
                getCall().execute()
            } catch (e: Exception) {
                null
            }
            delay *= 2
            currentNumFallbackJobRetries++
        }
        currentNumFallbackJobRetries = 0
        return response
    }

    /**
     * The call is created before the dedupe check; when a matching call is already in flight, the
     * new one is not enqueued unless forceRedownload is set, in which case it replaces the map
     * entry.
     */
    private fun tryAPICall(productIdentifier: ProductIdentifier, scannedCode: ScannedCode?, forceRedownload: Boolean, productLD: MutableLiveData<Resource<ProductDetail>>) {
        val productAPICallIdentifier = ProductAPICallIdentifier(productIdentifier, SiteRepositoryProvider.getRepository().detectedSiteId)

        var restCall = getAPICall(productIdentifier)

        if (isAlreadyDownloading(productAPICallIdentifier) && !forceRedownload) {
            return
        }

        mProductLoadCalls[productAPICallIdentifier] = restCall

        restCall.enqueue(object : APICallback<ProductRestResponse>() {
            override fun onSuccess(httpCode: Int, response: ProductRestResponse) {
                mProductLoadCalls.remove(productAPICallIdentifier)

                // The product is posted first; updateCacheForAllIdentifiers then points its ID,
                // and its EANs when cacheable, at this LiveData.
                productLD.postValue(Resource.success(ProductDetail(response, scannedCode)))

                updateCacheForAllIdentifiers(productLD, response)
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                mProductLoadCalls.remove(productAPICallIdentifier)

                // A failed refresh keeps a product that is already loaded: the current success is
                // posted again and no error reaches observers.
                if (productLD?.value?.status == ResourceStatus.SUCCESS && productLD?.value?.value != null) {
                    productLD.postValue(Resource.success(productLD.value!!.value!!))
                    return
                }

                val responseProduct = productLD?.value?.value
                // 400 and 404 become PRODUCT_NOT_FOUND and mark the held product ERROR, which
                // makes later loadProductByIdentifier and loadProductByEan calls return at once
                // without a request. Other codes keep the original error and mark it NOT_RESOLVED.
                // With no product held, nothing is marked and the error carries a null value.
                val error = when (httpCode) {
                    400, 404 -> {
                        responseProduct?.resolutionState = ResolutionState.ERROR
                        ResourceError.getError(ResourceError.Type.PRODUCT_NOT_FOUND)
                    }
                    else -> {
                        responseProduct?.resolutionState = ResolutionState.NOT_RESOLVED
                        resourceError
                    }
                }
                productLD.postValue(Resource.error(error, responseProduct))
            }
        })
    }

    /**
     * The callback is queued before the dedupe check, so a second scan of the same code during a
     * running request only adds its callback and is answered by the first request. productsLD is
     * null when neither the cache nor the offline table knew the code.
     */
    private fun tryScanAPICall(
        productIdentifier: ProductIdentifier,
        scannedCode: ScannedCode?,
        productsLD: MutableLiveData<Resource<ProductDetail>>?,
        scanCallback: ScanCallback
    ) {
        val productAPICallIdentifier = ProductAPICallIdentifier(
            productIdentifier,
            SiteRepositoryProvider.getRepository().detectedSiteId
        )

        val restCall = getScanAPICall(productIdentifier)

        scanCallbacks.getOrPut(productAPICallIdentifier) { mutableListOf() }.add(scanCallback)

        if (isAlreadyDownloading(productAPICallIdentifier)) {
            return
        }

        mScanLoadCalls[productAPICallIdentifier] = restCall

        restCall.enqueue(object : APICallback<ScanRestResponse>() {
            override fun onSuccess(httpCode: Int, response: ScanRestResponse) {
                mScanLoadCalls.remove(productAPICallIdentifier)

                // With several matches, each product gets its own ID entry and productsLD is left
                // alone; with exactly one, productsLD is re-keyed to it as well. An empty list
                // caches nothing and completes the callbacks with an empty success.
                if(response.products.size > 1) {
                    response.products.forEach {
                        insertIntoCacheByProductId(ProductDetail(it, scannedCode))
                    }
                } else {
                    response.products.firstOrNull()?.let { result ->
                        productsLD?.let { updateCacheForAllIdentifiers(it, result) }
                        insertIntoCacheByProductId(ProductDetail(result, scannedCode))
                    }
                }

                scanCallbacks.remove(productAPICallIdentifier)?.forEach {
                    it.onComplete(Resource.success(response.products.map { result -> ProductDetail(result, scannedCode) }))
                }
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                mScanLoadCalls.remove(productAPICallIdentifier)

                // As in tryAPICall, a stored success wins over the error. The waiting list is
                // discarded, and this call's own scanCallback receives the stored product as a
                // success.
                if (productsLD?.value?.status == ResourceStatus.SUCCESS && productsLD?.value?.value != null) {
                    scanCallbacks.remove(productAPICallIdentifier)
                    scanCallback.onComplete(Resource.success(listOfNotNull(productsLD?.value?.value)))
                    return
                }

                val error = when (httpCode) {
                    400, 404 -> {
                        ResourceError.getError(ResourceError.Type.PRODUCT_NOT_FOUND)
                    }
                    else -> {
                        resourceError
                    }
                }

                // setValue changes the LiveData immediately, whereas the postValue used in
                // tryAPICall hands the value to the main thread.
                productsLD?.let { productsLive ->
                    val responseProduct = productsLive.value?.value
                    when (httpCode) {
                        400, 404 -> {
                            responseProduct?.resolutionState = ResolutionState.ERROR
                        }
                        else -> {
                            responseProduct?.resolutionState = ResolutionState.NOT_RESOLVED
                        }
                    }
                    productsLive.setValue(Resource.error(error, responseProduct))
                }

                // Each waiting callback gets the error together with the held product, if there is
                // one, as a list of zero or one elements.
                scanCallbacks.remove(productAPICallIdentifier)?.forEach {
                    val product = productsLD?.value?.value
                    it.onComplete(Resource.error(error, listOfNotNull(product)))
                }
            }
        })
    }

    /**
     * Re-keys the cache after a response. If it is not cacheable, every non-ID key for this
     * LiveData, including the key used for the request, is dropped, and only the product ID is
     * kept. If it is cacheable, the ID and each identifier of type "EAN" with a value are added,
     * and existing keys stay. Example: a cacheable product scanned as A, with EANs A and B, ends
     * up under A, B and its ID.
     */
    private fun updateCacheForAllIdentifiers(
        hasProductLiveData: MutableLiveData<Resource<ProductDetail>>,
        hasRestResponse: ProductRestResponse
    ) {
        if (!hasRestResponse.isCacheable) {
            // remove all other references apart from id
            removeCacheIdentifiersExceptId(hasProductLiveData)
            cacheByProductId(hasProductLiveData, hasRestResponse.productId)
            return
        }

        cacheByProductId(hasProductLiveData, hasRestResponse.productId)
        hasRestResponse.identifiers?.filter { it.type == "EAN" }
            ?.mapNotNull { it.value }?.let {
                cacheByEans(hasProductLiveData, it)
            }
    }

    fun load() {
    }

    fun areRecommendationAvailable() : Boolean {
        var settings = LorrilixSettings.from(ContextProvider.context)
        var data = settings.recommendationAvailable
        return data
    }

    /**
     * Cancels the fallback job; calls already in flight and their scan callbacks are left in their
     * maps and still write to the LiveData they hold.
     */
    fun clearCache() {
        mProductLiveDataObjects.clear()
        fallbackJob?.cancel()
    }

    /**
     * Uses loadProductByIdentifier's defaults, so an existing success is fetched again and any
     * in-flight call for the same key is bypassed.
     */
    fun loadProduct(productIdentifier: ProductIdentifier, scannedCode: ScannedCode? = null): LiveData<Resource<ProductDetail>> {
        return loadProductByIdentifier(productIdentifier, scannedCode)
    }

    fun loadProductByProductNumber(productNumber: String, scannedCode: ScannedCode): LiveData<Resource<ProductDetail>> {
        return loadProduct(ProductIdentifier(productNumber, ProductIdentifierType.PRODUCT_NUMBER), scannedCode)
    }

    fun loadProductByNFCId(nfcId: String): LiveData<Resource<ProductDetail>> {
        return loadProduct(ProductIdentifier(nfcId, ProductIdentifierType.NFC), null)
    }

    fun loadProductByEan(scannedCode: ScannedCode, scanCallback: ScanCallback) {
        loadProductByEan(scannedCode, false, scanCallback)
    }

    /**
     * Reports through scanCallback instead of returning LiveData. The callback normally sees
     * loading and then the result. It gets a single success when a success is already held and no
     * reload is asked, and also when the product was marked ERROR by an earlier 400 or 404.
     */
    fun loadProductByEan(scannedCode: ScannedCode, reloadEvenIfAlreadyDownloaded: Boolean, scanCallback: ScanCallback) {
        val identifier = ProductIdentifier(scannedCode.value, ProductIdentifierType.EAN)
        var liveData: MutableLiveData<Resource<ProductDetail>>? = null

        // With no cache entry, a LiveData is created only when the offline table knows the code;
        // otherwise liveData stays null and the scan result is cached by product ID alone.
        if (mProductLiveDataObjects[identifier] == null) {
            var offlineProduct = checkOfflineCache(identifier)
            if (offlineProduct != null) {
                liveData = MutableLiveData()
                mProductLiveDataObjects[identifier] = liveData!!

                // Offline data is shown as LOADING when a request can follow, and as NOT_RESOLVED
                // when there is no connection.
                var productDetail = ProductDetail(offlineProduct, if(ConnectivityRepository.getInstance().isConnected) ResolutionState.LOADING else ResolutionState.NOT_RESOLVED, scannedCode)
                liveData.setValue(Resource.loading(productDetail))
                cacheByProductId(liveData, productDetail.productId)
                cacheByEans(liveData, offlineProduct.eans.map { ean -> ean.id })
            }
        } else {
            liveData = mProductLiveDataObjects[identifier]!!

            val responseValue = liveData.value?.value

            if (responseValue?.resolutionState == ResolutionState.ERROR) {
                scanCallback.onComplete(Resource.success(listOfNotNull(responseValue)))
                return
            }

            // A previous error is turned back into loading, keeping its product, before the
            // request is retried.
            if (mProductLiveDataObjects[identifier]?.value?.status == ResourceStatus.ERROR) {
                liveData.setValue(Resource.loading(responseValue))
            }
        }

        // Offline, the request waits for the first connected NetworkStatus, and the observer
        // removes itself after firing once. It is registered even when a success is already held,
        // so reconnecting still sends a scan request.
        val waitForNetwork = !ConnectivityRepository.getInstance().isConnected
        if (waitForNetwork) {
            // wait until network available and then try api call
            val observer = object : Observer<NetworkStatus> {
                override fun onChanged(t: NetworkStatus) {
                    if(!t.connected) return

                    tryScanAPICall(identifier, scannedCode, liveData, scanCallback)

                    ConnectivityRepository.getInstance().networkStatus.removeObserver(this)
                }
            }

            ConnectivityRepository.getInstance().networkStatus.observe(ProcessLifecycleOwner.get(), observer)
        }

        // Loading is reported with whatever product is held, possibly none; the request is sent
        // now only when online, because otherwise the observer above sends it.
        if (reloadEvenIfAlreadyDownloaded || liveData?.value?.status != ResourceStatus.SUCCESS) {
            scanCallback.onComplete(Resource.loading(listOfNotNull(liveData?.value?.value)))

            if (!waitForNetwork) {
                tryScanAPICall(identifier, scannedCode, liveData, scanCallback)
            }
        } else {
            scanCallback.onComplete(Resource.success(listOfNotNull(liveData?.value?.value)))
        }
    }

    fun loadProductById(productId: String, scannedCode: ScannedCode?): LiveData<Resource<ProductDetail>> {
        return loadProduct(ProductIdentifier(productId, ProductIdentifierType.ID), scannedCode)
    }

    interface WeightProductCallback {
        fun onCompletion(product: Resource<ProductRestResponse>)
    }

    /**
     * The response goes straight to callback and is also stored under its product ID for later
     * loads, without replacing a product that is already loaded; errors carry a null product.
     */
    fun loadWeightProduct(weightProductRequest: WeightProductRequest, callback: WeightProductCallback) {
        val apiCall = APICallerProvider.getApiCaller().productRestService.loadWeightProduct(weightProductRequest)
        apiCall.enqueue(object : APICallback<ProductRestResponse>() {
            override fun onSuccess(httpCode: Int, response: ProductRestResponse) {
                insertIntoCacheByProductId(ProductDetail(response))
                callback.onCompletion(Resource.success(response))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                callback.onCompletion(Resource.error(resourceError, null))
            }
        })
    }

    /**
     * Passes the reload flag but keeps forceRedownload at its default of true, so an in-flight
     * call for the same key is not reused.
     */
    fun loadProductById(productId: String, scannedCode: ScannedCode?, reloadEvenIfAlreadyDownloaded: Boolean): LiveData<Resource<ProductDetail>> {
        return loadProductByIdentifier(ProductIdentifier(productId, ProductIdentifierType.ID), scannedCode, reloadEvenIfAlreadyDownloaded)
    }

    /**
     * Returns the shared LiveData for an identifier. A cached one whose product is marked ERROR is
     * returned as is; one in error status is reset to loading. A new one is seeded from
     * cachedProduct, else from the offline table, else with an empty loading state. It then
     * returns early if a success is held and no reload is asked. Offline, it sets a CONNECTION
     * error only when there is nothing to show; online, it starts tryAPICall.
     */
    fun loadProductByIdentifier(
        productIdentifier: ProductIdentifier,
        scannedCode: ScannedCode?,
        reloadEvenIfAlreadyDownloaded: Boolean = true,
        forceRedownload: Boolean = true,
        cachedProduct: ProductDetail? = null
    ) : LiveData<Resource<ProductDetail>> {
        var productLiveData: MutableLiveData<Resource<ProductDetail>>

        if (mProductLiveDataObjects[productIdentifier] != null) {
            productLiveData = mProductLiveDataObjects[productIdentifier]!!

            var responseValue = productLiveData.value?.value

            if (responseValue?.resolutionState == ResolutionState.ERROR) {
                return productLiveData
            }

            if (productLiveData!!.value?.status == ResourceStatus.ERROR) {
                productLiveData.setValue(Resource.loading(responseValue))
            }
        } else {
            // creating a new cache
            productLiveData = MutableLiveData()
            mProductLiveDataObjects[productIdentifier] = productLiveData

            if(cachedProduct != null) {
                productLiveData.setValue(Resource.loading(cachedProduct))
                // For a cached product, only the requested key and the product ID point here; EAN
                // keys are added later by a cacheable response.
                cacheByProductId(productLiveData, cachedProduct.productId)
            } else {
                var offlineProduct = checkOfflineCache(productIdentifier)
                if (offlineProduct != null) {
                    var productDetail = ProductDetail(offlineProduct, if(ConnectivityRepository.getInstance().isConnected) ResolutionState.LOADING else ResolutionState.NOT_RESOLVED, scannedCode)
                    productLiveData.setValue(Resource.loading(productDetail))
                    cacheByProductId(productLiveData, productDetail.productId)
                    cacheByEans(
                        productLiveData,
                        offlineProduct.eans.map { ean -> ean.id })
                } else {
                    productLiveData.setValue(Resource.loading(null))
                }
            }
        }

        if (!reloadEvenIfAlreadyDownloaded && productLiveData.value?.status == ResourceStatus.SUCCESS) {
            return productLiveData
        }

        if (!ConnectivityRepository.getInstance().isConnected) {
            // A product that is already shown stays in loading instead of turning into an error.
            if (productLiveData?.value?.value == null) {
                productLiveData.setValue(Resource.error(ResourceError.getError(ResourceError.Type.CONNECTION), null))
            }
        } else {
            tryAPICall(productIdentifier, scannedCode, forceRedownload, productLiveData)
        }

        return productLiveData
    }

    /**
     * Adds a product under its ID as a success, or fills an existing LiveData only when it holds
     * no resource or no product, so a product already there is never replaced; that branch posts,
     * so the value arrives later on the main thread.
     */
    fun insertIntoCacheByProductId(product: ProductDetail) {
        // check if a live data object for this product id exists, otherwise create one and fill it with data
        var identifier = ProductIdentifier(product.productId, ProductIdentifierType.ID)
        var productResource = Resource.success(product)

        var productLiveData = mProductLiveDataObjects[identifier]

        if (productLiveData == null) {
            productLiveData = MutableLiveData()
            productLiveData.setValue(productResource)
            mProductLiveDataObjects[identifier] = productLiveData
        } else {
            if (productLiveData.value == null || productLiveData?.value?.value == null) {
                productLiveData.postValue(productResource)
            }
        }
    }

    /**
     * Downloads and save in the db a csv file with the values for offline FallbackProducts
     */
    internal suspend fun getFallbackProductCsv() {
        // Downloads with retries and writes fallbackProducts.csv, then clears all fallback
        // products in one transaction. It then imports the file in batches of 1000 rows, each in
        // its own transaction, deletes the file and records the time. If writing fails, the old
        // products and timestamp stay. On any exception, endFallbackProductsTransaction is called
        // so an interrupted batch does not stay open.
        try {
            val response = retryCall {
                APICallerProvider.getApiCaller().productRestService.loadFallbackCSVList()
            }

            if (response != null && response.isSuccessful) {
                response.body()?.byteStream()?.let { body ->
                    body.use {
                        val file = File(ContextProvider.context.filesDir, "fallbackProducts.csv")

                        if (file.exists()) {
                            file.delete()
                        }
                        file.createNewFile()

                        if (!writeFile(file, body)) {
                            return
                        }

                        // The table is emptied before the import starts, so offline lookups find
                        // only the rows imported so far until the loop ends.
                        DBManager.getInstance().beginFallbackProductsTransaction()
                        DBManager.getInstance().removeFallBackProducts()
                        DBManager.getInstance().setFallbackProductsTransactionSuccessful()
                        DBManager.getInstance().endFallbackProductsTransaction()

                        val csvReader = CsvReader()
                        csvReader.setContainsHeader(true)
                        val csvParser = csvReader.parse(BufferedReader(FileReader(file)))

                        csvParser.use {
                            var hasNextBatch = true
                            // While paused, the loop waits in 1000 ms steps without reading; a
                            // batch already started always finishes. delay is a cancellation
                            // point, so cancelling the job stops a paused import.
                            while (hasNextBatch) {
                                if (!fallbackPaused) {
                                    hasNextBatch = parseBatch(csvParser, 1000)
                                } else {
                                    delay(1000)
                                }
                            }
                        }

                        file.delete()
                        // Recorded only after the whole file has been imported.
                        LorrilixSettings.from(ContextProvider.context).putLong(StringResources.LAST_FALLBACK_PRODUCT_CSV_DOWNLOAD_TS, System.currentTimeMillis())
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
            try {
                DBManager.getInstance().endFallbackProductsTransaction()
            } catch (e: Exception) {
                Logger.log(e)
            }
        }
    }

    /**
     * Downloads and saves the current fallback product image.
     */
    internal suspend fun getFallbackProductImage() {
        // Follows the CSV pattern: retries, replaces fallbackImage.jpeg, and only after a complete
        // write calls ImageLoader.getFallbackDrawable(true) and records the time.
        try {
            val response = retryCall {
                APICallerProvider.getApiCaller().productRestService.loadFallbackProductImage()
            }

            if (response != null && response.isSuccessful) {
                response.body()?.byteStream()?.let { body ->
                    body.use {
                        val file = File(ContextProvider.context.filesDir, "fallbackImage.jpeg")

                        if (file.exists()) {
                            file.delete()
                        }
                        file.createNewFile()

                        if (writeFile(file, body)) {
                            ImageLoader.getFallbackDrawable(true)
                            LorrilixSettings.from(ContextProvider.context).putLong(StringResources.LAST_FALLBACK_PRODUCT_IMAGE_DOWNLOAD_TS, System.currentTimeMillis())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    /**
     * Loads the value for FallbackProducts from the server if the last check was older than 1 day
     */
    fun loadFallbackDataIfNeeded(forceRedownload: Boolean = false) {
        val lastFallbackProductImageDownloadTS =
            LorrilixSettings.from(ContextProvider.context)
                .lastFallbackProductImageDownloadTS

        val lastFallbackProductCsvDownloadTS =
            LorrilixSettings.from(ContextProvider.context)
                .lastFallbackProductCsvDownloadTS

        // Each part is refreshed when more than 24 * 60 * 60 * 1000 = 86,400,000 ms (one day) have
        // passed since its recorded download. Example: an image fetched 2 hours ago and a CSV
        // fetched 30 hours ago give only a CSV download unless forced.
        val shouldRefreshFallbackProductImage =
            (System.currentTimeMillis() - lastFallbackProductImageDownloadTS) > 24 * 60 * 60 * 1000

        val shouldRefreshFallbackProductCsv =
            (System.currentTimeMillis() - lastFallbackProductCsvDownloadTS) > 24 * 60 * 60 * 1000

        // While a job runs, further calls do nothing, forced ones included. The job runs on
        // ioDispatcher in a new MainScope and fetches the image before the CSV.
        if ((shouldRefreshFallbackProductImage || shouldRefreshFallbackProductCsv || forceRedownload) && !isFetchingFallbackData) {
            isFetchingFallbackData = true
            fallbackJob = MainScope().launch(ioDispatcher) {
                if (shouldRefreshFallbackProductImage || forceRedownload) {
                    getFallbackProductImage()
                }

                if (shouldRefreshFallbackProductCsv || forceRedownload) {
                    getFallbackProductCsv()
                }

                isFetchingFallbackData = false
            }
        }
    }

    /**
     * Parses a batch of records in a CSV document to FallbackProducts
     * @param csvParser CSV parser with opened CSV file
     * @param batchSize Number of rows to process in this batch
     * @return Whether there is unprocessed data in the CSV file
     */
    internal suspend fun parseBatch(csvParser: CsvParser?, batchSize: Int): Boolean = withContext(ioDispatcher) {
        DBManager.getInstance().beginFallbackProductsTransaction()
        for (i in 0 until batchSize) {
            val row = csvParser?.nextRow()

            if (row == null) {
                DBManager.getInstance().setFallbackProductsTransactionSuccessful()
                DBManager.getInstance().endFallbackProductsTransaction()
                return@withContext false
            }

            val productId = row.getField("productId")
            val name = row.getField("productName")
            val eans = row.getField("eanCodes")
            val productNumber = row.getField("productNumber")

            // Skip invalid datasets
            if (productId == null || name == null || productNumber == null) {
                continue
            }

            // ageRestriction is true only for the exact text "t".
            val product = FallbackProduct(
                productId,
                name,
                row.getField("unitDescription"),
                row.getField("ageRestriction") == "t",
                row.getField("theftProtectionDevice"),
                productNumber,
                row.getField("imageHash")
            )

            DBManager.getInstance().saveFallbackProduct(product)

            // Every EAN in the comma-separated field is stored padded to 13 digits, which is the
            // form checkOfflineCache looks up first.
            eans.split(",").let { eanList ->
                var greenDaoEans = arrayListOf<EAN>()
                eanList.forEach { ean ->
                    greenDaoEans.add(EAN(getPaddedEan(ean), product.id))
                }

                DBManager.getInstance().saveEANs(greenDaoEans)
            }
        }

        DBManager.getInstance().setFallbackProductsTransactionSuccessful()
        DBManager.getInstance().endFallbackProductsTransaction()
        return@withContext true
    }

    /**
     * Sets if the background task fetching the fallback products data should pause or resume
     */
    fun setLoadFallbackDataTaskPaused(paused: Boolean) {
        // Takes effect at the next batch boundary of getFallbackProductCsv; it does not pause the
        // image download or the waits in retryCall.
        fallbackPaused = paused
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. On any exception it logs,
     * closes the output stream if it was opened and returns false, leaving a partial file that the
     * callers do not import. The input stream is not closed here; both callers close it with use.
     */
    internal suspend fun writeFile(file: File, inputStream: InputStream): Boolean = withContext(ioDispatcher) {
        var os: OutputStream? = null
        return@withContext try {
            os = FileOutputStream(file)
            val budget = ByteArray(1024)
            var length = inputStream.read(budget)
            while (length != -1) {
                os!!.write(budget, 0, length)
                length = inputStream.read(budget)
            }
            os.flush()
            os.close()

            true
        } catch (e: Exception) {
            Logger.log(e)
            try {
                os?.close()
            } catch (e: Exception) {
                Logger.log(e)
            }
            false
        }
    }

    /**
     * The scanned code is restored only when a value was stored, and ScannedCodeType.valueOf
     * throws for a type name that matches no constant. The cart item is passed as cachedProduct,
     * so it only seeds a new LiveData for that ID and is ignored when one already exists.
     */
    fun loadProductFromPersistedCart(persistedCartItem: PersistedCartItem, reloadEvenIfAlreadyDownloaded: Boolean): LiveData<Resource<ProductDetail>> {
        val scannedCode = if (persistedCartItem.scannedCodeValue != null) {
            ScannedCode(persistedCartItem.scannedCodeValue!!, ScannedCodeType.valueOf(persistedCartItem.scannedCodeType))
        } else {
            null
        }

        val resolutionState = if (ConnectivityRepository.getInstance().isConnected) ResolutionState.LOADING else ResolutionState.NOT_RESOLVED
        return loadProductByIdentifier(ProductIdentifier(persistedCartItem.id, ProductIdentifierType.ID), scannedCode, reloadEvenIfAlreadyDownloaded, cachedProduct = ProductDetail(persistedCartItem, resolutionState))
    }

}
