/*
 * Runs the full product search screen and the category list shown beside it. startSearching
 * publishes a loading state and posts searchRunnable on searchHandler. The runnable sends the
 * current query and the detected site to SearchRepository, and the response is stored in
 * mutableSearchResults. searchItems is rebuilt from searchListReloadTrigger, which combines those
 * results with the live shopping list, so that a change to either one re-runs computeSearchList.
 * Categories get a recently-added group in front of them, and adding to the shopping list feeds
 * that group through SearchRepository.
 */
package com.lorrilix.core.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lorrilix.core.db.SearchableType
import com.lorrilix.core.db.greendao.SearchableItem
import com.lorrilix.core.networking.search.request.SearchFilter
import com.lorrilix.core.networking.search.request.SearchRequest
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.networking.search.response.results.SearchResult
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.search.category.Category
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.support.livedata.ActionLiveData
import com.lorrilix.core.support.livedata.PairTriggerLiveData
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.ContextProvider
import resources.IntegerResources
import resources.StringResources

/**
 * The search limit is read from an integer resource at construction, so ContextProvider.context
 * must be available before this view model is created.
 */
class SearchViewModel : BaseSearchViewModel(
    isQuickSearch = false,
    numberOfSearchResults = ContextProvider.context.resources.getInteger(IntegerResources.searchLimit)
) {
    private val mutableSearchResults = MutableLiveData<Resource<List<SearchResult>>>()
    private val mutableProductDetailsToShow = ActionLiveData<Resource<UIProduct>>()
    private val mutableBackPressed = ActionLiveData<Boolean>()

    /**
     * searchItems reads only the first component, the search results, of each pair this emits.
     */
    private val searchListReloadTrigger = PairTriggerLiveData(
        mutableSearchResults,
        ShoppingListRepositoryProvider.getRepository().liveShoppingList
    )

    /**
     * Runs on each mutableCategories emission and reads the recently-added products at that
     * moment. For example, 2 recent products and 3 fetched categories give 4 entries with the
     * recent group first, while status and error pass through unchanged.
     */
    private val categories: LiveData<Resource<List<Category>>> = Transformations.map(mutableCategories) {
        val currentCategories = mutableListOf<Category>()

        val recentlyAddedToShoppingListProducts =
            SearchRepository.getInstance().recentlyAddedToShoppingListProducts

        if (recentlyAddedToShoppingListProducts.isNotEmpty()) {
            currentCategories.add(
                Category(
                    identifier = "recentlyAddedToShoppingListProducts",
                    name = ContextProvider.context.getString(StringResources.sc_search_recently_added),
                    products = recentlyAddedToShoppingListProducts,
                    ageRestricted = false,
                    disallowsVouchers = false
                )
            )
        }

        currentCategories += it.value.orEmpty()

        Resource(it.status, currentCategories, it.error)
    }

    /**
     * Cancels the previous request before issuing a new one, and does nothing when the query is
     * null. Without a detected site no request is sent, and an UNKNOWN error with an empty list is
     * published instead.
     */
    private val searchRunnable: Runnable = Runnable {
        SearchRepository.getInstance().cancelLastSearch()

        mutableSearchQuery.value?.let { searchTerm ->
            val detectedSiteId = SiteRepositoryProvider.getRepository().detectedSiteId
            if(detectedSiteId != null) {
                SearchRepository.getInstance().searchForQuery(
                    searchRequest = SearchRequest(searchTerm, detectedSiteId),
                    callback = object : SearchRepository.SearchCallback {
                        override fun onResponseLoad(listResource: Resource<List<SearchResult>>) {
                            mutableSearchResults.value = listResource
                        }
                    }
                )
            }else {
                mutableSearchResults.value = Resource.error(
                    ResourceError.getError(ResourceError.Type.UNKNOWN),
                    emptyList()
                )
            }
        }
    }

    /**
     * The product is saved as recently added before it is added to the shopping list, but the
     * categories group only shows it after mutableCategories emits again.
     */
    fun addToShoppingList(searchResult: ProductSearchResult) {
        SearchRepository.getInstance().saveRecentlyAddedToShoppingListProduct(
            ProductDetail(
                searchResult
            )
        )
        ShoppingListRepositoryProvider.getRepository().addToShoppingList(
            SearchableItem(
                searchResult.id,
                null,
                searchResult.mainImage?.icon?.path,
                searchResult.mainImage?.thumbnail?.path,
                searchResult.mainImage?.detail?.path,
                searchResult.price,
                searchResult.basePrice,
                searchResult.productName,
                searchResult.offer,
                searchResult.productNumber,
                SearchableType.Product.ordinal,
                searchResult.ageRestricted,
                searchResult.theftProtectionDevice.backendName,
                searchResult.isCacheable,
                searchResult.maxQuantity,
                searchResult.canManuallyIncreaseQuantity,
                searchResult.addToCartAction.name
            )
        )
    }

    /**
     * Drops any pending debounced runnable, cancels the request in flight and resets to
     * undetermined, so searchItems maps to an empty list.
     */
    override fun cancelSearching() {
        searchHandler.removeCallbacks(searchRunnable)
        SearchRepository.getInstance().cancelLastSearch()
        mutableSearchResults.value = Resource.undetermined(emptyList())
    }

    fun getBackPressed(): LiveData<Boolean> {
        return mutableBackPressed
    }

    fun getCategories(): LiveData<Resource<List<Category>>> {
        return categories
    }

    @SuppressWarnings("detekt:CyclomaticComplexMethod")
    private fun computeSearchList(listResource: Resource<List<SearchResult>>): Resource<List<ProductSearchResult>> {
        return when (listResource.status) {
            ResourceStatus.UNDETERMINED -> Resource.undetermined(listOf())
            ResourceStatus.LOADING -> Resource.loading(listOf())
            ResourceStatus.ERROR -> Resource.error(
                listResource.error!!,
                listOf()
            )
            ResourceStatus.SUCCESS -> {
                val list = listResource.value

                if (list.isNullOrEmpty()) {
                    Resource.success(listOf())
                } else {
                    Resource.success(list.filterIsInstance<ProductSearchResult>())
                }
            }
        }
    }

    override fun getCategoriesFilter(): List<SearchFilter> {
        // Both filters are built with false.
        return listOf(SearchFilter.DirectCartProduct(false),SearchFilter.WeightProduct(false))
    }

    fun getProductDetailsToShow(): LiveData<Resource<UIProduct>> {
        return mutableProductDetailsToShow
    }

    fun getSearchItems(): LiveData<Resource<List<ProductSearchResult>>> {
        return searchItems
    }

    /**
     * This is declared after getSearchItems, but it is still initialized before the init block,
     * because initializers run in declaration order and searchListReloadTrigger is declared
     * earlier.
     */
    private val searchItems: LiveData<Resource<List<ProductSearchResult>>> = Transformations.map(searchListReloadTrigger) {
        computeSearchList(it.first)
    }

    fun removeFromShoppingList(searchResult: ProductSearchResult) {
        ShoppingListRepositoryProvider.getRepository().removeFromShoppingList(searchResult.id)
    }

    fun selectedSearchItem(searchResult: UIProduct) {
        mutableProductDetailsToShow.sendAction(Resource.success(searchResult))
    }

    /**
     * The back action is sent first, then the search state is reset.
     */
    fun setBackPressed() {
        mutableBackPressed.sendAction(true)
        cancelSearching()
    }

    override fun startSearching(withDelay: Boolean) {
        // Loading is published at once, before the delayed runnable runs.
        mutableSearchResults.value = Resource.loading(listOf())
        // Removing the pending runnable before reposting collapses rapid calls. With the delay on,
        // calls at 0, 100 and 200 ms give one search at about 450 ms.
        searchHandler.removeCallbacks(searchRunnable)
        val delay = if (withDelay) 250L else 0L
        searchHandler.postDelayed(searchRunnable, delay)
    }

    /**
     * Seeds both sources with undetermined empty lists after the mapped LiveData above have been
     * built.
     */
    init {
        mutableSearchResults.value = Resource.undetermined(listOf())
        mutableCategories.value = Resource.undetermined(listOf())
    }
}
