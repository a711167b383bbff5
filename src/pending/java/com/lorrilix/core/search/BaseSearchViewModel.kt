/*
 * Base view model for search screens. It keeps the search query, a categories list and the items
 * of one category as LiveData. Categories and category items are fetched from SearchRepository for
 * the detected site and wrapped in Resource states. setQuery normalizes input and calls the
 * subclass hooks to start or cancel searching. Subclasses supply the base filters, which also
 * scope category loads.
 */
package com.lorrilix.core.search

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.lorrilix.core.networking.search.request.SearchFilter
import com.lorrilix.core.networking.search.request.SearchRequest
import com.lorrilix.core.networking.search.response.CategoryResponse
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.networking.search.response.results.SearchResult
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.search.category.Category
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.ContextProvider
import res.BoolRes
import java.util.Locale

/**
 * allowAddingToCart is passed into every Category built here; minQueryCharsLength is the query
 * length at which searching starts.
 */
abstract class BaseSearchViewModel(
    private val allowAddingToCart: Boolean,
    private val minQueryCharsLength: Int
) :
    ViewModel() {
    /**
     * Read once from resources at construction, through the global context provider.
     */
    protected val allowWeightProductSearch =
        ContextProvider.getContext().resources.getBoolean(BoolRes.allowWeightProductSearch)
    protected val mutableCategories: MutableLiveData<Resource<List<Category>>> =
        MutableLiveData<Resource<List<Category>>>()
    protected val mutableCategoryItems: MutableLiveData<Resource<List<UIProductWithQuantity>>> =
        MutableLiveData<Resource<List<UIProductWithQuantity>>>()
    val mutableSearchQuery: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view model.
     */
    protected val searchHandler: Handler = Handler()

    /**
     * Example with a minimum of 3: "" gives 0, "ab" gives 1, "abc" or longer gives 0.
     */
    val missingSearchQueryChars: LiveData<Int> = Transformations.map(mutableSearchQuery) { query ->
        if (query.length == 0 || query.length >= minQueryCharsLength) {
            0
        } else {
            minQueryCharsLength - query.length
        }
    }

    private fun getCategoryFilter(categoryId: String): List<SearchFilter> {
        // Copies the subclass filters into a new list, so appending the category filter leaves the
        // subclass list unchanged.
        val categoryFilters = getCategoriesFilter().toMutableList()
        categoryFilters.add(SearchFilter.Category(categoryId))

        return categoryFilters
    }

    fun computeCategoryProductsList(searchResults: List<SearchResult>): List<UIProductWithQuantity> {
        val productList: MutableList<UIProductWithQuantity> = ArrayList<UIProductWithQuantity>()

        for (productSearchResult in searchResults) {
            // Every result must be a ProductSearchResult; any other subtype makes this cast throw.
            productList.add(ProductDetail(productSearchResult as ProductSearchResult))
        }
        return productList
    }

    fun getCategory(): LiveData<Resource<List<UIProductWithQuantity>>> {
        return mutableCategoryItems
    }

    fun loadCategories() {
        // Loading is emitted before the site check, so observers always see loading followed by
        // success or error.
        mutableCategories.value = Resource.loading(emptyList<Category>())
        val siteId: String? = SiteRepositoryProvider.getRepository().getDetectedSiteId()

        if (siteId != null) {
            // The previous category search is cancelled before a new one is issued, keeping one
            // category request outstanding.
            SearchRepository.getInstance().cancelLastCategorySearch()

            SearchRepository.getInstance().searchForCategories(
                SearchRequest(
                    "",
                    siteId,
                    getCategoriesFilter()
                        .map { searchFilter -> searchFilter.key to searchFilter.value }
                        .toMap()
                ), object : SearchRepository.CategoriesCallback {
                    override fun onResponseLoad(listResource: Resource<List<CategoryResponse>>) {
                        if (listResource.status == ResourceStatus.SUCCESS) {
                            // A successful response with a null value is treated as an empty list.
                            val responses = listResource.value ?: emptyList<CategoryResponse>()

                            if (responses.isEmpty()) {
                                mutableCategories.value = Resource.success(emptyList<Category>())
                            } else {
                                mutableCategories.value = Resource.success(
                                    responses.filter { response -> response.id != null }.map { response ->
                                        Category(
                                            response.id,
                                            response.name,
                                            computeCategoryProductsList(response.items),
                                            allowAddingToCart,
                                            true
                                        )
                                    }.toList()
                                )
                            }
                        } else {
                            mutableCategories.value = Resource.error(
                                listResource.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN),
                                emptyList<Category>()
                            )
                        }
                    }
                })
        } else {
            // Without a detected site, no request is made and an UNKNOWN error is emitted.
            mutableCategories.value = Resource.error(
                ResourceError.getError(ResourceError.Type.UNKNOWN),
                emptyList<Category>()
            )
        }
    }

    fun loadCategory(category: Category) {
        // Unlike loadCategories, this emits no loading state, cancels nothing, and emits nothing
        // when no site is detected.
        val siteId: String? = SiteRepositoryProvider.getRepository().getDetectedSiteId()

        if (siteId != null) {
            SearchRepository.getInstance().searchForQuery(SearchRequest("", siteId,
                getCategoryFilter(category.id)
                    .map { pair -> pair.key to pair.value }
                    .toMap()), object : SearchRepository.SearchCallback {
                override fun onResponseLoad(listResource: Resource<List<SearchResult>>) {
                    if (listResource.status == ResourceStatus.SUCCESS) {
                        val productSearchResults = listResource.value ?: emptyList<SearchResult>()

                        // An empty search result gives an empty list, even if the category already
                        // held items.
                        if (productSearchResults.isEmpty()) {
                            mutableCategoryItems.value = Resource.success(emptyList<UIProductWithQuantity>())
                        } else {
                            mutableCategoryItems.value = Resource.success(
                                (category.items + computeCategoryProductsList(productSearchResults))
                                    .distinctBy { productWithQuantity ->
                                        productWithQuantity.productId
                                    }
                                    .toList()
                            )
                        }
                    } else {
                        mutableCategoryItems.value = Resource.error(
                            listResource.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN),
                            emptyList<UIProductWithQuantity>()
                        )
                    }
                }
            })
        }
    }

    fun setQuery(query: String) {
        // Lowercase and trim whitespace.
        val trimmed = query.lowercase(Locale.getDefault()).trim { it <= ' ' }

        // The query is published before the length check, so missingSearchQueryChars updates in
        // both branches.
        mutableSearchQuery.value = trimmed

        // With a minimum of 3, "ab" cancels searching and "milk" starts a delayed search.
        if (trimmed.length < minQueryCharsLength) {
            cancelSearching()
        } else {
            startSearching(true)
        }
    }

    abstract fun cancelSearching()

    /**
     * These filters scope both the category list request and each per-category product search.
     */
    abstract fun getCategoriesFilter(): List<SearchFilter>

    /**
     * setQuery always passes true for withDelay.
     */
    abstract fun startSearching(withDelay: Boolean)
}
