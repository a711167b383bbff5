/*
 * Runs search and category-search API calls and puts every product result they return into the
 * product repository's cache before handing the results to the caller. It also keeps two
 * newest-first lists of product ids, one for items added to the cart and one for items added to
 * the shopping list, each capped at five. Both lists are restored from LorrilixSettings once core
 * setup reports finished and rewritten there on every save. They are turned back into products
 * through ProductRepositoryProvider, and listenForSiteChange reloads those products when a
 * different enabled site is detected.
 */
package com.lorrilix.core.search

import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner

import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.search.request.SearchRequest
import com.lorrilix.core.networking.search.response.CategoryResponse
import com.lorrilix.core.networking.search.response.CategorySearchResponse
import com.lorrilix.core.networking.search.response.SearchResponse
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.networking.search.response.results.SearchResult
import com.lorrilix.core.product.ProductRepositoryProvider
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.util.ContextProvider

import ik0.b_2

/**
 * Single shared instance through instance; it keeps the recent cart and shopping-list product ids
 * in memory and mirrors them into LorrilixSettings.
 */
class SearchRepository private constructor() {

    /**
     * Only the most recent call of each kind is held. A new search overwrites the field without
     * cancelling the older call, so the cancel methods reach only the latest one.
     */
    private var lastCategoriesCall: b_2<CategorySearchResponse>? = null
    private var lastSearchCall: b_2<SearchResponse>? = null

    /**
     * Both lists are ordered newest first and hold at most RECENT_SEARCH_MAX_CAPACITY ids after
     * each save.
     */
    private var recentlyAddedToShoppingListProductIDs: MutableList<String> = ArrayList()
    private var recentlyAddedToCartProductIDs: MutableList<String> = ArrayList()

    interface CategoriesCallback {
        fun onResponseLoad(listResource: Resource<List<CategoryResponse>?>)
    }

    interface SearchCallback {
        fun onResponseLoad(listResource: Resource<List<SearchResult?>?>)
    }

    /**
     * The lists are not filled at construction, only once core setup reports true. Until then they
     * are empty. The observer uses the process lifecycle owner, so it stays registered for the
     * life of the process.
     */
    init {
        LorrilixCoreSetup.isFinished.observe(ProcessLifecycleOwner.get(), Observer { isFinished ->
            if (isFinished) {
                loadRecentlyAddedToShoppingListProducts()
                loadRecentlyAddedToCartProducts()
            }
        })
    }

    private fun loadRecentlyAddedToCartProducts() {
        val recentProductsString = LorrilixSettings.from(ContextProvider.context).recentlyAddedProductsToCart
        // Settings hold the ids as one comma-joined string, for example "a,b,c" becomes [a, b, c].
        // A null string adds nothing. addAll appends to whatever is already in memory.
        val recentProductsArray: List<String> = recentProductsString?.split(",") ?: emptyList()
        recentlyAddedToCartProductIDs.addAll(recentProductsArray)
    }

    private fun loadRecentlyAddedToShoppingListProducts() {
        val recentProductsString = LorrilixSettings.from(ContextProvider.context).recentlyAddedProductsToShoppingList
        val recentProductsArray: List<String> = recentProductsString?.split(",") ?: emptyList()
        recentlyAddedToShoppingListProductIDs.addAll(recentProductsArray)
    }

    fun cancelLastCategorySearch() {
        lastCategoriesCall?.cancel()
    }

    fun cancelLastSearch() {
        lastSearchCall?.cancel()
    }

    /**
     * Clears the persisted strings and the in-memory lists together so the two cannot disagree
     * afterwards.
     */
    fun clearSavedSearches() {
        LorrilixSettings.from(ContextProvider.context).clearRecentlyAddedProductsToCart()
        LorrilixSettings.from(ContextProvider.context).clearRecentlyAddedProductsToShoppingList()

        recentlyAddedToCartProductIDs.clear()
        recentlyAddedToShoppingListProductIDs.clear()
    }

    fun getRecentlyAddedToCartProducts(): List<UIProductWithQuantity?>? {
        val recentlyAddedToCartProducts: MutableList<UIProductWithQuantity?> = ArrayList()

        for (recentlyAddedToCartProductID in recentlyAddedToCartProductIDs) {
            // Reads the current value held by what loadProductById returns, without waiting. Ids
            // whose product has no value yet are skipped, so the result can be shorter than the id
            // list, but it keeps the newest-first order.
            val recentlyAddedToCartProduct = ProductRepositoryProvider.getRepository().loadProductById(recentlyAddedToCartProductID, null).getValue()?.value
            if (recentlyAddedToCartProduct != null) {
                recentlyAddedToCartProducts.add(recentlyAddedToCartProduct)
            }

        }

        return recentlyAddedToCartProducts
    }

    fun getRecentlyAddedToShoppingListProducts(): List<UIProductWithQuantity?>? {
        val recentlyAddedToShoppingListProducts: MutableList<UIProductWithQuantity?> = ArrayList()

        for (recentlyAddedToShoppingListProductID in recentlyAddedToShoppingListProductIDs) {
            // Same lookup as for the cart list: ids without a currently loaded product are left
            // out.
            val recentlyAddedToShoppingListProduct = ProductRepositoryProvider.getRepository().loadProductById(recentlyAddedToShoppingListProductID, null).getValue()?.value
            if (recentlyAddedToShoppingListProduct != null) {
                recentlyAddedToShoppingListProducts.add(recentlyAddedToShoppingListProduct)
            }
        }

        return recentlyAddedToShoppingListProducts
    }

    /**
     * Trigger refresh of all loaded recent cart and shoppingList products
     */
    fun listenForSiteChange() {
        // Only EnabledSiteDetected states trigger a refresh. Any other detection state is ignored.
        SiteRepositoryProvider.getRepository().siteDetectionState.observe(ProcessLifecycleOwner.get(), Observer<SiteDetectionState> { newState ->
            if (newState is SiteDetectionState.EnabledSiteDetected) {
                val previousSite = SiteRepositoryProvider.getRepository().previousDetectedSite

                // A matching id means the site did not change. For example, a previous id of 7 and
                // a new id of 7 return here. With no previous site, null never equals the new id,
                // so the reload runs.
                if (previousSite?.id == newState.site.id) {
                    // no need to refresh
                    return@Observer
                }


                for (recentlyAddedToCartProductID in recentlyAddedToCartProductIDs) {
                    // The result is not used. The call is made only so the repository loads the
                    // product again, with false as the third argument.
                    ProductRepositoryProvider.getRepository().loadProductById(recentlyAddedToCartProductID, null, false)
                }

                for (recentlyAddedToShoppingListProductID in recentlyAddedToShoppingListProductIDs) {
                    ProductRepositoryProvider.getRepository().loadProductById(recentlyAddedToShoppingListProductID, null, false)
                }
            }
        })
    }

    /**
     * Moves the id to the front. Saving c into [a,b,c,d,e] gives [c,a,b,d,e]. Saving a new id f
     * gives six entries, so removeAt(5) drops e and "f,a,b,c,d" is persisted.
     */
    fun saveRecentlyAddedToCartProduct(product: UIProductWithQuantity) {
        if (recentlyAddedToCartProductIDs.contains(product.productId)) {
            recentlyAddedToCartProductIDs.remove(product.productId)
        }
        recentlyAddedToCartProductIDs.add(0, product.productId)

        if (recentlyAddedToCartProductIDs.size > RECENT_SEARCH_MAX_CAPACITY) {
            recentlyAddedToCartProductIDs.removeAt(RECENT_SEARCH_MAX_CAPACITY)
        }

        LorrilixSettings.from(ContextProvider.context).saveRecentlyAddedProductsToCart(recentlyAddedToCartProductIDs.joinToString(","))
    }

    /**
     * Same move-to-front and cap-at-five rule as the cart list, persisted to the shopping-list
     * setting.
     */
    fun saveRecentlyAddedToShoppingListProduct(product: UIProductWithQuantity) {
        if (recentlyAddedToShoppingListProductIDs.contains(product.productId)) {
            recentlyAddedToShoppingListProductIDs.remove(product.productId)
        }
        recentlyAddedToShoppingListProductIDs.add(0, product.productId)

        if (recentlyAddedToShoppingListProductIDs.size > RECENT_SEARCH_MAX_CAPACITY) {
            recentlyAddedToShoppingListProductIDs.removeAt(RECENT_SEARCH_MAX_CAPACITY)
        }

        LorrilixSettings.from(ContextProvider.context).saveRecentlyAddedProductsToShoppingList(recentlyAddedToShoppingListProductIDs.joinToString(","))
    }

    /**
     * The call is stored before it is issued so cancelLastCategorySearch can reach it. If the
     * service returns null, no request is made and the callback is never invoked.
     */
    fun searchForCategories(request: SearchRequest, callback: CategoriesCallback) {
        val call = APICallerProvider.getApiCaller().searchRestService.loadSearchCategories(request)

        lastCategoriesCall = call

        if (call != null) {
            call.J(object : APICallback<CategorySearchResponse>() {
                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    // Errors reach the caller as an error resource with no data.
                    callback.onResponseLoad(Resource.error(resourceError, null))
                }

                override fun onSuccess(httpCode: Int, response: CategorySearchResponse) {
                    // Each product result in each category is cached as a ProductDetail keyed by
                    // product id before the callback runs, so the cache is already filled when the
                    // caller sees the results.
                    for (category in response.categories) {
                        for (searchResult in category.items) {
                            if (searchResult is ProductSearchResult) {
                                ProductRepositoryProvider.getRepository().insertIntoCacheByProductId(ProductDetail(searchResult))
                            }
                        }
                    }

                    callback.onResponseLoad(Resource.success(response.categories))
                }
            })
        }
    }

    /**
     * Same flow as searchForCategories, over a flat list of results instead of categories.
     */
    fun searchForQuery(request: SearchRequest, callback: SearchCallback) {
        val call = APICallerProvider.getApiCaller().searchRestService.loadSearchResults(request)

        lastSearchCall = call

        if (call != null) {
            call.J(object : APICallback<SearchResponse>() {
                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onResponseLoad(Resource.error(resourceError, null))
                }

                override fun onSuccess(httpCode: Int, response: SearchResponse) {
                    for (searchResult in response.items) {
                        if (searchResult is ProductSearchResult) {
                            ProductRepositoryProvider.getRepository().insertIntoCacheByProductId(ProductDetail(searchResult))
                        }
                    }

                    // The full item list is passed on, including results that are not products.
                    callback.onResponseLoad(Resource.success(response.items))
                }
            })
        }
    }

    companion object {
        /**
         * Created when the companion is first used, which runs the init block. Because init calls
         * LiveData.observe, that first access must happen on the main thread. The property is a
         * var, so it can be reassigned.
         */
        @JvmStatic
        var instance: SearchRepository = SearchRepository()

        /**
         * Upper bound on entries in each recent-id list, enforced by trimming after every save.
         */
        private const val RECENT_SEARCH_MAX_CAPACITY = 5
    }
}
