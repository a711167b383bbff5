/*
 * Holds the shared state of the search screens: category lists, the products of one category and
 * the normalized query text, each published as LiveData. loadCategories and loadCategory query
 * SearchRepository for the detected site, narrowed by the subclass's categoriesFilter, and turn
 * each callback into a success or error Resource. setQuery stores the cleaned query, which drives
 * missingSearchQueryChars, and then calls the subclass's startSearching or cancelSearching
 * depending on its length.
 */
package com.mineto.digital.msco.core.search

import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.search.request.SearchFilter
import com.mineto.digital.msco.core.networking.search.request.SearchRequest
import com.mineto.digital.msco.core.networking.search.response.CategoryResponse
import com.mineto.digital.msco.core.networking.search.response.results.ProductSearchResult
import com.mineto.digital.msco.core.networking.search.response.results.SearchResult
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.search.category.Category
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.ContextProvider

abstract class BaseSearchViewModel(
        private val allowAddingToCart: Boolean,
        private val minQueryCharsLength: Int
) : ViewModel() {

    protected val mutableCategories = MutableLiveData<Resource<List<Category>>>()

    protected val mutableCategoryItems = MutableLiveData<Resource<List<UIProductWithQuantity>>>()

    protected val mutableSearchQuery = MutableLiveData<String>()

    /**
     * Counts the characters still needed before a search runs. For example, with a minimum of 3
     * the query "ab" gives 1 and "abc" gives 0. An empty query also gives 0, so no hint shows
     * before the user types.
     */
    val missingSearchQueryChars = mutableSearchQuery.map { query: String ->
        if (query.isNotEmpty() && query.length < minQueryCharsLength) {
            minQueryCharsLength - query.length
        } else {
            0
        }
    }

    /**
     * Read once from resources when the ViewModel is built, so changing the flag later has no
     * effect on an existing instance.
     */
    protected val allowWeightProductSearch =
            ContextProvider.getContext().resources.getBoolean(R.bool.sc_prefs_weight_products_search_allow)

    /**
     * The no-argument Handler binds to the looper of the thread that builds this ViewModel, so
     * that thread must have a looper, normally the main thread.
     */
    protected val searchHandler = Handler()

    abstract fun startSearching(withDelay: Boolean)

    abstract fun cancelSearching()

    abstract val categoriesFilter: List<SearchFilter>

    /**
     * Adds the category's own key to the subclass's base filters, so a category query is narrowed
     * by both.
     */
    private fun getCategoryFilter(categoryKey: String): List<SearchFilter> {
        return categoriesFilter.plus(SearchFilter.Category(categoryKey))
    }

    /**
     * Every result is cast to ProductSearchResult, so any other SearchResult subtype passed in
     * throws ClassCastException.
     */
    fun computeCategoryProductsList(searchResults: List<SearchResult>): List<UIProductWithQuantity> =
            searchResults.map { ProductDetail(it as ProductSearchResult) }

    val category: LiveData<Resource<List<UIProductWithQuantity>>>
        get() = mutableCategoryItems

    /**
     * Publishes loading first. If no site is detected, it publishes an UNKNOWN error and sends no
     * request.
     */
    fun loadCategories() {
        mutableCategories.value = Resource.loading(emptyList())
        val siteId = SiteRepositoryProvider.repository.detectedSiteId
        if (siteId == null) {
            mutableCategories.value = Resource.error(ResourceError.getError(ResourceError.Type.UNKNOWN), emptyList())
            return
        }
        SearchRepository.instance.cancelLastCategorySearch()
        // The filter list becomes a key-to-value map, so if two filters share a key, the later
        // one's value is kept.
        SearchRepository.instance.searchForCategories(
                SearchRequest("", siteId, categoriesFilter.map { Pair(it.key, it.value) }.toMap()),
                object : SearchRepository.CategoriesCallback {
                    override fun onResponseLoad(response: Resource<List<CategoryResponse>>) {
                        if (response.status == ResourceStatus.SUCCESS) {
                            val responseData = response.value ?: emptyList()
                            if (responseData.isEmpty()) {
                                mutableCategories.value = Resource.success(emptyList())
                            } else {
                                // Responses without an id are dropped. Every other response
                                // becomes a Category that already carries its returned items
                                // converted into products.
                                mutableCategories.value = Resource.success(responseData
                                        .filter { it.id != null }
                                        .map {
                                            val productsList = computeCategoryProductsList(it.getItems())
                                            Category(
                                                    it.id,
                                                    it.name,
                                                    productsList,
                                                    allowAddingToCart,
                                                    true
                                            )
                                        })
                            }
                        } else {
                            // A failed response without its own error falls back to UNKNOWN,
                            // always with an empty list.
                            mutableCategories.value = Resource.error(
                                    response.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN),
                                    emptyList()
                            )
                        }
                    }
                }
        )
    }

    fun loadCategory(category: Category) {
        // Unlike loadCategories, a missing site returns silently and leaves the current category
        // items unchanged.
        val siteId =
                SiteRepositoryProvider.repository.detectedSiteId ?: return
        SearchRepository.instance.searchForQuery(
                SearchRequest(
                        "",
                        siteId,
                        getCategoryFilter(category.id).map { Pair(it.key, it.value) }.toMap()
                ),
                object : SearchRepository.SearchCallback {
                    override fun onResponseLoad(response: Resource<List<SearchResult>>) {
                        if (response.status == ResourceStatus.SUCCESS) {
                            val responseData = response.value ?: emptyList()
                            // An empty response publishes an empty list and does not fall back to
                            // the items the category already holds.
                            if (responseData.isEmpty()) {
                                mutableCategoryItems.value = Resource.success(emptyList())
                            } else {
                                val productsList = computeCategoryProductsList(responseData)
                                // Items already on the category come first, and distinctBy keeps
                                // the first item for each productId. For example, existing items
                                // [A, B] merged with new [B, C] give [A, B, C], with B taken from
                                // the existing list.
                                mutableCategoryItems.value = Resource.success((category.items + productsList).distinctBy { it.productId })
                            }
                        } else {
                            mutableCategoryItems.value = Resource.error(
                                    response.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN),
                                    emptyList()
                            )
                        }
                    }
                }
        )
    }

    fun setQuery(query: String) {
        // Lowercases the query and trims leading and trailing characters up to the space
        // character, which covers whitespace and control characters.
        mutableSearchQuery.value = query.lowercase().trim { it <= ' ' }
        // A query shorter than the minimum, including an empty one when the minimum is above zero,
        // cancels searching. A longer one starts a delayed search.
        if (mutableSearchQuery.value!!.length < minQueryCharsLength) {
            cancelSearching()
        } else {
            startSearching(true)
        }
    }
}
