/*
 * Runs text-based product searches for the current site and publishes the results, add-to-cart
 * action products, category lists and search availability as LiveData. A search starts with
 * startSearching, which sets a loading state and posts searchRunnable on searchHandler. The
 * runnable sends a SearchRequest to SearchRepository, and its callback writes a success or error
 * Resource into mutableNoBarcodeSearchItems. cancelSearching stops both a pending runnable and an
 * in-flight request. reloadQuantityOfSearchItems rebuilds the results, categories and category
 * items lists that are already loaded, so their quantities line up after the cart changes.
 */
package com.mineto.digital.msco.core.search.no_barcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.networking.product.AddToCartActionProductRequest
import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.networking.search.request.SearchFilter
import com.mineto.digital.msco.core.networking.search.request.SearchRequest
import com.mineto.digital.msco.core.networking.search.response.results.SearchResult
import com.mineto.digital.msco.core.product.ProductRepository
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.search.BaseSearchViewModel
import com.mineto.digital.msco.core.search.SearchRepository
import com.mineto.digital.msco.core.search.category.Category
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.ContextProvider

/**
 * The minimum query length comes from an integer resource through ContextProvider.context, so that
 * context must be set before this ViewModel is built.
 */
class NoBarcodeSearchViewModel : BaseSearchViewModel(
    allowAddingToCart = true,
    minQueryCharsLength = ContextProvider.context.resources.getInteger(R.integer.sc_min_num_characters_for_no_barcode_search)) {

    /**
     * Moves from loading (startSearching) to success or error (search callback), and to
     * undetermined (cancelSearching).
     */
    private val mutableNoBarcodeSearchItems = MutableLiveData<Resource<List<UIProductWithQuantity>>>()
    private val mutableAddToCartActionProduct = MutableLiveData<Resource<ProductRestResponse>>()

    val noBarcodeSearchItems: LiveData<Resource<List<UIProductWithQuantity>>>
        get() = mutableNoBarcodeSearchItems

    /**
     * Cancels the previous request before starting a new one. If the query or the detected site id
     * is null, it returns silently and the items stay in the loading state that startSearching
     * set.
     */
    private val searchRunnable = Runnable {
        SearchRepository.instance.cancelLastSearch()
        // search can only be initiated when search query is set

        val searchQuery = mutableSearchQuery.value ?: return@Runnable
        val detectedSiteId = SiteRepositoryProvider.repository.detectedSiteId ?: return@Runnable

        SearchRepository.instance.searchForQuery(
            SearchRequest(
                searchQuery,
                detectedSiteId,
                categoriesFilter.map { it.key to it.value }.toMap()
            ),
            object : SearchRepository.SearchCallback {
                override fun onResponseLoad(listResource: Resource<List<SearchResult>>) {
                    if (listResource.status == ResourceStatus.SUCCESS) {
                        // A null value counts as no results, and an empty list skips
                        // computeCategoryProductsList.
                        val searchResults = listResource.value ?: emptyList()
                        when {
                            searchResults.isEmpty() -> mutableNoBarcodeSearchItems.value = Resource.success(emptyList())
                            else -> mutableNoBarcodeSearchItems.value =
                                Resource.success(computeCategoryProductsList(searchResults))
                        }
                    } else {
                        // Falls back to an UNKNOWN error when the response carries none, and
                        // always sends an empty list with the error.
                        mutableNoBarcodeSearchItems.value = Resource.error(
                            listResource.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN),
                            emptyList()
                        )
                    }
                }
            })
    }

    /**
     * Built on every access, so each search reads the current allowWeightProductSearch.
     * DirectCartProduct is always true.
     */
    override val categoriesFilter: List<SearchFilter>
        get() {
        return listOf(SearchFilter.DirectCartProduct(true), SearchFilter.WeightProduct(allowWeightProductSearch))
    }

    init {
        SearchRepository.instance.listenForSiteChange()
    }

    /**
     * Removing the pending runnable before posting it again debounces the search. Three keystrokes
     * 100 ms apart with withDelay true run one search, 250 ms after the last keystroke.
     */
    override fun startSearching(withDelay: Boolean) {
        mutableNoBarcodeSearchItems.value = Resource.loading(emptyList())
        searchHandler.removeCallbacks(searchRunnable)
        searchHandler.postDelayed(
            searchRunnable,
            if (withDelay) 250L else 0L
        )
    }

    /**
     * Also drops a runnable that is posted but has not run yet, then marks the results as
     * undetermined.
     */
    override fun cancelSearching() {
        SearchRepository.instance.cancelLastSearch()
        searchHandler.removeCallbacks(searchRunnable)
        mutableNoBarcodeSearchItems.value = Resource.undetermined(emptyList())
    }

    fun getAddToCartActionProduct(product: UIProductWithQuantity, amount: Int) {
        // Returns with no request when there is no add-to-cart action, which is the check the !!
        // below relies on. The result is read through the no-argument overload.
        product.addToCartAction ?: return

        ProductRepositoryProvider.repository.loadAddToCartActionProduct(
            AddToCartActionProductRequest(
                product.productId,
                product.addToCartAction!!.info.type, amount
            ),
            object : ProductRepository.AddToCartActionCallback {
                override fun onCompletion(resource: Resource<ProductRestResponse>) {
                    mutableAddToCartActionProduct.value = resource
                }
            }
        )
    }

    fun getAddToCartActionProduct(): LiveData<Resource<ProductRestResponse>> {
        return mutableAddToCartActionProduct
    }

    /**
     * Records the add with CartItem.Source.SEARCH.
     */
    fun addWeightProductToCart(productId: String?) {
        CartRepositoryProvider.repository.addOrIncrementQuantity(
            productId,
            CartItem.Source.SEARCH,
            null, false
        )
    }

    /**
     * Only lists in SUCCESS state are rebuilt. The early returns leave the whole method, so a
     * SUCCESS items Resource with a null value also skips the categories and category items.
     */
    fun reloadQuantityOfSearchItems() {
        if (mutableNoBarcodeSearchItems.value?.status == ResourceStatus.SUCCESS) {
            val items: List<UIProductWithQuantity> =
                mutableNoBarcodeSearchItems.value?.value ?: return
            mutableNoBarcodeSearchItems.value =
                Resource.success(refreshNoBarcodeItemsQuantities(items))
        }

        if (mutableCategories.value?.status == ResourceStatus.SUCCESS) {
            val categories: List<Category> = mutableCategories.value?.value ?: return
            // Mutates the existing Category objects in place, then posts the list again so
            // observers get notified.
            categories.forEach { it.items = refreshNoBarcodeItemsQuantities(it.items) }
            mutableCategories.value = Resource.success(categories)
        }

        if (mutableCategoryItems.value?.status == ResourceStatus.SUCCESS) {
            mutableCategoryItems.value?.value?.let { items ->
                mutableCategoryItems.value =
                    Resource.success(refreshNoBarcodeItemsQuantities(items))
            }
        }
    }

    fun saveRecentlyAddedProduct(uiProductWithQuantity: UIProductWithQuantity) {
        SearchRepository.instance.saveRecentlyAddedToCartProduct(uiProductWithQuantity)
    }

    /**
     * Recomputed whenever mutableCategories changes. When recently added products exist, they go
     * first as a non-expandable category, and the source status and error are kept.
     */
    val categories: LiveData<Resource<List<Category>>> =
        mutableCategories.map { resource ->
            val categories = mutableListOf<Category>()
            val recentlyAddedCategory =
                SearchRepository.instance.getRecentlyAddedToCartProducts()
            if (recentlyAddedCategory.isNotEmpty()) {
                categories.add(
                    Category(
                        "recentlyAddedToCartProducts",
                        ContextProvider.context.getString(R.string.sc_search_recently_added),
                        recentlyAddedCategory,
                        expandable = false
                    )
                )
            }
            categories.addAll(resource.value ?: emptyList())
            return@map Resource(resource.status, categories, resource.error)
        }

    /**
     * True only for EnabledSiteDetected. A null or any other state gives false.
     */
    val noBarcodeSearchAvailable: LiveData<Boolean> = SiteRepositoryProvider.repository.siteDetectionState.map { state ->
        isAvailableBasedOnSiteDetectionState(state)
    }

    /**
     * Returns a new list of the same size and order, with each item wrapped in a fresh
     * ProductDetail.
     */
    private fun refreshNoBarcodeItemsQuantities(items: List<UIProductWithQuantity>): List<UIProductWithQuantity> {
        // refresh quantities
        val itemsWithAlignedQuantities = mutableListOf<UIProductWithQuantity>()
        items.forEach { item ->
            itemsWithAlignedQuantities.add(ProductDetail(item))
        }

        return itemsWithAlignedQuantities
    }

    private fun isAvailableBasedOnSiteDetectionState(state: SiteDetectionState?) =
        state is SiteDetectionState.EnabledSiteDetected
}
