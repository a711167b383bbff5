/*
 * Drives a search screen: query text from the base class starts a delayed network search through
 * SearchRepository. The raw results are narrowed to product results for the UI. One shared
 * Runnable is posted on searchHandler, so each startSearching removes any pending run before
 * posting again. cancelSearching also aborts the call in flight and resets the results to
 * undetermined. Product selections and back presses go out as one-off actions.
 */
package com.mineto.digital.msco.core.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.search.request.SearchFilter
import com.mineto.digital.msco.core.networking.search.request.SearchRequest
import com.mineto.digital.msco.core.networking.search.response.results.ProductSearchResult
import com.mineto.digital.msco.core.networking.search.response.results.SearchResult
import com.mineto.digital.msco.core.search.category.Category
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.support.livedata.ActionLiveData
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.ContextProvider

class SearchViewModel : BaseSearchViewModel(
        allowAddingToCart = false,
        minQueryCharsLength = ContextProvider.context.resources.getInteger(R.integer.sc_min_num_characters_for_search)) {

    private val mutableSearchResults: MutableLiveData<Resource<List<SearchResult>>> = MutableLiveData()
    private val mutableProductDetailsToShow = ActionLiveData<Resource<UIProductWithQuantity>>()
    private val mutableBackPressed = ActionLiveData<Boolean>()

    val backPressed: LiveData<Boolean>
        get() = mutableBackPressed

    /**
     * Both filters are built with false and are supplied to the base class's category search.
     */
    override val categoriesFilter: List<SearchFilter>
        get() {
        return listOf(SearchFilter.DirectCartProduct(false), SearchFilter.WeightProduct(false))
    }

    /**
     * Copies the category values into a new list, turning a null value into an empty list while
     * keeping the status and error.
     */
    val categories: LiveData<Resource<List<Category>>> = mutableCategories.map { categoryList ->
        val categories: MutableList<Category> = arrayListOf()
        categories.addAll(categoryList.value ?: emptyList())
        Resource(categoryList.status, categories, categoryList.error)
    }
    val productDetailsToShow: LiveData<Resource<UIProductWithQuantity>>
        get() = mutableProductDetailsToShow
    val searchItems: LiveData<Resource<List<ProductSearchResult>>> = mutableSearchResults.map {
        return@map computeSearchList(it)
    }

    /**
     * Cancels the previous call before issuing a new one. With no query it returns at once,
     * leaving the loading state set by startSearching in place.
     */
    private val searchRunnable = Runnable {
        SearchRepository.instance.cancelLastSearch()
        val currentSearchQuery = mutableSearchQuery.value ?: return@Runnable
        val siteId = SiteRepositoryProvider.repository.detectedSiteId
        // With no detected site the search cannot be built, so an UNKNOWN error with an empty list
        // is published instead.
        if (siteId == null) {
            mutableSearchResults.value = Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), emptyList())
            return@Runnable
        }
        SearchRepository.instance.searchForQuery(SearchRequest(currentSearchQuery, siteId), object : SearchRepository.SearchCallback {
            override fun onResponseLoad(listResource: Resource<List<SearchResult>>) {
                mutableSearchResults.value = listResource
            }
        })
    }


    init {
        // Starting as undetermined gives observers a state at once, before any search or category
        // request runs.
        mutableSearchResults.value = Resource.undetermined(emptyList())
        mutableCategories.value = Resource.undetermined(emptyList())
    }

    /**
     * Keeps only ProductSearchResult items. Example: SUCCESS with [product, other] becomes SUCCESS
     * [product], and null or empty becomes SUCCESS []. Every non-success state maps to an empty
     * list, and ERROR requires error to be set.
     */
    private fun computeSearchList(resource: Resource<List<SearchResult>>): Resource<List<ProductSearchResult>> {
        with(resource) {
            return when (status) {
                ResourceStatus.SUCCESS -> {
                    if (value.isNullOrEmpty()) {
                        Resource.success(emptyList())
                    } else {
                        val list: MutableList<ProductSearchResult> = arrayListOf()
                        value?.forEach {
                            if (it is ProductSearchResult)
                                list.add(it)
                        }

                        Resource.success(list)
                    }
                }
                ResourceStatus.LOADING -> Resource.loading(emptyList())
                ResourceStatus.ERROR -> Resource.error(error!!, emptyList())
                ResourceStatus.UNDETERMINED -> Resource.undetermined(emptyList())
            }
        }
    }

    fun selectedSearchItem(searchResult: UIProductWithQuantity) {
        mutableProductDetailsToShow.sendAction(Resource.success(searchResult))
    }

    fun setBackPressed() {
        // The back action is sent before the search is cancelled.
        mutableBackPressed.sendAction(true)
        cancelSearching()
    }

    override fun cancelSearching() {
        searchHandler.removeCallbacks(searchRunnable)
        SearchRepository.instance.cancelLastSearch()
        mutableSearchResults.value = Resource.undetermined(emptyList())
    }

    override fun startSearching(withDelay: Boolean) {
        // Loading is published immediately, while the request waits. Example: typing "ab" then
        // "abc" within 250 ms removes the first post, so only one search for "abc" runs.
        mutableSearchResults.value = Resource.loading(emptyList())

        searchHandler.removeCallbacks(searchRunnable)
        searchHandler.postDelayed(searchRunnable, if (withDelay) 250L else 0L)
    }

}
