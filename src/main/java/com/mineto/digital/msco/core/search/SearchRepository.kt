/*
 * Runs product searches and category searches over the network, caches every product result in the
 * product repository and then hands the results to a callback. It also keeps a most-recent-first
 * list of product IDs added to the cart, held in memory and mirrored to settings as a comma-joined
 * string. That list is read back from settings once setup reports finished. listenForSiteChange
 * reloads those products when a different site is detected. Only the latest search call and the
 * latest category call are held, so each cancel method affects just the most recent request of its
 * kind.
 */
package com.mineto.digital.msco.core.search

import androidx.lifecycle.Observer
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.search.request.SearchRequest
import com.mineto.digital.msco.core.networking.search.response.CategoryResponse
import com.mineto.digital.msco.core.networking.search.response.CategorySearchResponse
import com.mineto.digital.msco.core.networking.search.response.SearchResponse
import com.mineto.digital.msco.core.networking.search.response.results.ProductSearchResult
import com.mineto.digital.msco.core.networking.search.response.results.SearchResult
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.util.ContextProvider
import retrofit2.Call

class SearchRepository private constructor() {

    companion object {
        private const val RECENT_SEARCH_MAX_CAPACITY = 5

        /**
         * Eagerly created shared instance; with the constructor private, callers reach the
         * repository through this property.
         */
        @JvmStatic
        var instance = SearchRepository()
    }

    /**
     * Each new call replaces these references, so the cancel methods can only reach the latest
     * request of each kind.
     */
    private var lastSearchCall: Call<SearchResponse>? = null
    private var lastCategoriesCall: Call<CategorySearchResponse>? = null

    /**
     * Ordered newest first; saveRecentlyAddedToCartProduct trims it to RECENT_SEARCH_MAX_CAPACITY
     * and writes it to settings after every change.
     */
    private val recentlyAddedToCartProductIDs: MutableList<String> = mutableListOf()

    /**
     * Stored IDs are read only once setup reports true, and the observer lives for the application
     * lifecycle owner.
     */
    init {
        MscoSetup.isFinished.observe(ApplicationLifecycleProvider.lifecycleOwner, Observer { setupFinished ->
            if (setupFinished)
                loadRecentlyAddedToCartProducts()
        })
    }

    fun cancelLastCategorySearch() {
        lastCategoriesCall?.cancel()
    }

    fun cancelLastSearch() {
        lastSearchCall?.cancel()
    }

    fun clearSavedSearches() {
        // Settings and the in-memory list are cleared together so a later load does not bring old
        // IDs back.
        MscoSettings.from(ContextProvider.context).clearRecentlyAddedProductsToCart()
        recentlyAddedToCartProductIDs.clear()
    }

    /**
     * Reads each product's current LiveData value synchronously instead of waiting for a load. IDs
     * whose product is not available yet are skipped, so the result can be shorter than the ID
     * list, but it keeps the newest-first order.
     */
    fun getRecentlyAddedToCartProducts(): List<UIProductWithQuantity> {
        val productList: MutableList<UIProductWithQuantity> = arrayListOf()
        recentlyAddedToCartProductIDs.forEach {
            val value = ProductRepositoryProvider.repository.loadProductById(it, null)
                    .value?.value

            if (value != null)
                productList.add(value)
        }

        return productList
    }

    fun listenForSiteChange() {
        // Reacts only when an enabled site is detected whose id differs from the previous site. It
        // then reloads every recent product with the extra false argument, and the returned values
        // are not used here.
        SiteRepositoryProvider.repository.siteDetectionState.observe(ApplicationLifecycleProvider.lifecycleOwner, Observer { newValue ->
            if (newValue is SiteDetectionState.EnabledSiteDetected &&
                    SiteRepositoryProvider.repository.previousDetectedSite?.id != newValue.site.id)
                recentlyAddedToCartProductIDs.forEach {
                    ProductRepositoryProvider.repository.loadProductById(it, null, false)
                }
        })
    }

    /**
     * Example: with [A,B,C,D,E], saving C gives [C,A,B,D,E]. Saving F then gives six entries, so
     * index 5 (E) is dropped, and "F,C,A,B,D" is stored.
     */
    fun saveRecentlyAddedToCartProduct(product: UIProductWithQuantity) {
        if (recentlyAddedToCartProductIDs.contains(product.productId))
            recentlyAddedToCartProductIDs.remove(product.productId)

        recentlyAddedToCartProductIDs.add(0, product.productId)
        if (recentlyAddedToCartProductIDs.size > RECENT_SEARCH_MAX_CAPACITY)
            recentlyAddedToCartProductIDs.removeAt(RECENT_SEARCH_MAX_CAPACITY)

        MscoSettings.from(ContextProvider.context).recentlyAddedProductsToCart = recentlyAddedToCartProductIDs.joinToString(",")
    }

    fun searchForCategories(request: SearchRequest, callback: CategoriesCallback) {
        // Every product from every category is cached before the callback runs, so later lookups
        // by ID can find it.
        lastCategoriesCall = APICallerProvider.apiCaller.searchRestService.loadSearchCategories(request)
        lastCategoriesCall?.enqueue(object : APICallback<CategorySearchResponse>() {
            override fun onSuccess(httpCode: Int, response: CategorySearchResponse) {
                //cache all products
                response.categories.forEach { response ->
                    response.getItems().forEach {
                        if (it is ProductSearchResult) {
                            ProductRepositoryProvider.repository
                                    .insertIntoCacheByProductId(ProductDetail(it))
                        }
                    }
                }

                //send response to ui
                callback.onResponseLoad(Resource.success(response.categories))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                // Errors carry a null value rather than an empty list.
                callback.onResponseLoad(Resource.error(resourceError, null))
            }
        })
    }

    fun searchForQuery(request: SearchRequest, callback: SearchCallback) {
        lastSearchCall = APICallerProvider.apiCaller.searchRestService.loadSearchResults(request)
        lastSearchCall?.enqueue(object : APICallback<SearchResponse>() {
            override fun onSuccess(httpCode: Int, response: SearchResponse) {
                //cache all products
                response.getItems().forEach {
                    if (it is ProductSearchResult) {
                        ProductRepositoryProvider.repository
                                .insertIntoCacheByProductId(ProductDetail(it))
                    }
                }

                //send response to ui
                callback.onResponseLoad(Resource.success(response.getItems()))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                callback.onResponseLoad(Resource.error(resourceError, null))
            }
        })
    }

    private fun loadRecentlyAddedToCartProducts() {
        // A null setting gives an empty list. The IDs are appended to whatever the list already
        // holds.
        val currentModels = MscoSettings.from(ContextProvider.context).recentlyAddedProductsToCart
                ?.split(",") ?: emptyList()

        recentlyAddedToCartProductIDs.addAll(currentModels)
    }

    interface SearchCallback {
        fun onResponseLoad(listResource: Resource<List<SearchResult>>)
    }

    interface CategoriesCallback {
        fun onResponseLoad(listResource: Resource<List<CategoryResponse>>)
    }

}
