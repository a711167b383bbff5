/*
 * Runs the no-barcode product search behind cart search and publishes the results as LiveData.
 * `startSearching` emits a loading state and schedules `searchRunnable` on `searchHandler`. The
 * runnable cancels the previous search, builds a `SearchRequest` from the query, the detected site
 * id and `categoriesFilter`, and writes the outcome into `noBarcodeSearchItems`. Categories are
 * shown with recently added cart products prepended as an extra category. Weight products are
 * loaded separately by id and weight into `weightProduct`, and `reloadQuantityOfSearchItems`
 * re-emits successful lists after wrapping their items again.
 */
package com.lorrilix.core.search.no_barcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartRepositoryProvider
import com.lorrilix.core.networking.product.ProductRestResponse
import com.lorrilix.core.networking.product.WeightProductRequest
import com.lorrilix.core.networking.search.request.SearchFilter
import com.lorrilix.core.networking.search.request.SearchRequest
import com.lorrilix.core.networking.search.response.results.SearchResult
import com.lorrilix.core.product.ProductRepository
import com.lorrilix.core.product.ProductRepositoryProvider
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.search.BaseSearchViewModel
import com.lorrilix.core.search.SearchRepository
import com.lorrilix.core.search.category.Category
import com.lorrilix.core.site.SiteDetectionState
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.ContextProvider

import resources.IntegerResources
import resources.StringResources

class NoBarcodeSearchViewModel : BaseSearchViewModel(
	isSearchingForCartProducts = true,
	searchHitsCount = ContextProvider.context.resources.getInteger(IntegerResources.maxSearchResults)
) {

	private val mutableNoBarcodeSearchItems = MutableLiveData<Resource<List<UIProductWithQuantity>>>()
	private val mutableWeightProduct = MutableLiveData<Resource<ProductRestResponse?>>()
	/**
	 * True only while the site detection state is EnabledSiteDetected, and recomputed on every
	 * emission of that state.
	 */
	val noBarcodeSearchAvailable: LiveData<Boolean> =
		Transformations.map(SiteRepositoryProvider.getRepository().getSiteDetectionState()) { state ->
			isAvailableBasedOnSiteDetectionState(state)
		}

	// Prepends the recently added products as their own category
	val categories: LiveData<Resource<List<Category>>> = Transformations.map(mutableCategories) { categories ->
		val listWithInstantProducts = mutableListOf<Category>()
		// Read at mapping time, so the recent category changes only when `mutableCategories` emits
		// again.
		val recentlyAddedToCartProducts = SearchRepository.getInstance().recentlyAddedToCartProducts
		if (recentlyAddedToCartProducts.isNotEmpty()) {
			val category = Category(
				key = "recentlyAddedToCartProducts",
				title = ContextProvider.context.getString(StringResources.sc_search_recently_added),
				items = recentlyAddedToCartProducts,
				indexInRecyclerView = true,
				hideImage = false
			)

			listWithInstantProducts.add(category)
		}
		// A null category list counts as empty, and the source status and error pass through, so
		// the recent category still shows while the others are loading or have failed.
		listWithInstantProducts.addAll(categories.value ?: emptyList())
		Resource(
			status = categories.status,
			value = listWithInstantProducts,
			error = categories.error
		)
	}

	override val categoriesFilter: List<SearchFilter>
		get() {
			// `searchRunnable` turns these filters into a key-to-value map for the request, so
			// weight products are included only when `allowWeightProductSearch` allows it.
			return listOf(
				SearchFilter.DirectCartProduct(true),
				SearchFilter.WeightProduct(allowWeightProductSearch)
			)
		}

	val noBarcodeSearchItems: LiveData<Resource<List<UIProductWithQuantity>>>
		get() = mutableNoBarcodeSearchItems

	val weightProduct: LiveData<Resource<ProductRestResponse?>>
		get() = mutableWeightProduct

	init {
		SearchRepository.getInstance().listenForSiteChange()
	}

	private fun isAvailableBasedOnSiteDetectionState(siteDetectionState: SiteDetectionState): Boolean {
		return siteDetectionState is SiteDetectionState.EnabledSiteDetected
	}

	private fun refreshNoBarcodeItemsQuantities(
		items: List<UIProductWithQuantity>
	): List<UIProductWithQuantity> {
		// Wraps every item in a new ProductDetail, so observers receive new objects rather than
		// the old list.
		return items.map {
			ProductDetail(it)
		}
	}

	fun addWeightProductToCart(productId: String?) {
		CartRepositoryProvider.getRepository().addOrIncrementQuantity(productId, CartItem.Source.SEARCH, null, false)
	}

	override fun cancelSearching() {
		SearchRepository.getInstance().cancelLastSearch()
		searchHandler.removeCallbacks(searchRunnable)
		// Removing the pending runnable keeps a delayed search from firing after a cancel. The
		// list is then reset to an undetermined empty state.
		mutableNoBarcodeSearchItems.value = Resource.undetermined(emptyList())
	}

	fun reloadQuantityOfSearchItems() {
		// Only a successful result is rebuilt, and loading or error states are left as they are.
		if (mutableNoBarcodeSearchItems.value?.status == ResourceStatus.SUCCESS) {
			val searchItems = mutableNoBarcodeSearchItems.value?.value ?: return
			mutableNoBarcodeSearchItems.value = Resource.success(refreshNoBarcodeItemsQuantities(searchItems))
		}
		if (mutableCategories.value?.status == ResourceStatus.SUCCESS) {
			val categoryList = mutableCategories.value?.value ?: return
			// The category objects are changed in place and then posted again, which also re-runs
			// the `categories` mapping and rereads the recent products.
			categoryList.forEach { category ->
				category.items = refreshNoBarcodeItemsQuantities(category.items)
			}
			mutableCategories.value = Resource.success(categoryList)
		}
		if (mutableCategoryItems.value?.status == ResourceStatus.SUCCESS
			&& mutableCategoryItems.value?.value != null
		) {
			mutableCategoryItems.value = Resource.success(refreshNoBarcodeItemsQuantities(mutableCategoryItems.value!!.value!!))
		}
	}

	fun saveRecentlyAddedProduct(uiProductWithQuantity: UIProductWithQuantity) {
		SearchRepository.getInstance().saveRecentlyAddedToCartProduct(uiProductWithQuantity)
	}

	override fun startSearching(withDelay: Boolean) {
		// Loading is emitted at once, and any pending run is dropped. For example, three calls 100
		// ms apart with delay lead to one search, 250 ms after the last call.
		mutableNoBarcodeSearchItems.value = Resource.loading(emptyList())
		searchHandler.removeCallbacks(searchRunnable)
		searchHandler.postDelayed(searchRunnable, if (withDelay) 250L else 0L)
	}

	fun getWeightProduct(productId: String, weightInGrams: Int) {
		// With no detected site the method returns, and `weightProduct` keeps its previous value.
		val siteId = SiteRepositoryProvider.getRepository().detectedSiteId ?: return
		ProductRepositoryProvider.getRepository().loadWeightProduct(WeightProductRequest(productId, weightInGrams, siteId),
			object : ProductRepository.WeightProductCallback {
				override fun onCompletion(resource: Resource<ProductRestResponse?>) {
					mutableWeightProduct.setValue(resource)
				}

			})
	}

	/**
	 * Cancelling first leaves only the newest request running. A missing query or site id ends the
	 * run, and the items stay in the loading state set by `startSearching`.
	 */
	private val searchRunnable = Runnable {
		SearchRepository.getInstance().cancelLastSearch()

		val searchQuery = mutableSearchQuery.value ?: return@Runnable
		val siteId = SiteRepositoryProvider.getRepository().detectedSiteId ?: return@Runnable
		SearchRepository.getInstance().searchForQuery(
			SearchRequest(
				searchQuery,
				siteId,
				categoriesFilter.map { it.key to it.value }.toMap()
			),
			object : SearchRepository.SearchCallback {
				override fun onResponseLoad(searchHits: Resource<List<SearchResult>>) {
					if (searchHits.status == ResourceStatus.SUCCESS) {
						val searchResults = searchHits.value ?: emptyList()
						// An empty or null hit list ends with a successful empty result and skips
						// `computeCategoryProductsList`.
						if (searchResults.isEmpty()) {
							mutableNoBarcodeSearchItems.value = Resource.success(emptyList())
							return
						}
						mutableNoBarcodeSearchItems.value = Resource.success(computeCategoryProductsList(searchResults))
					} else {
						// A failure without an error object is given an UNKNOWN error, so
						// observers always get one with the empty list.
						val error = searchHits.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN)
						mutableNoBarcodeSearchItems.value = Resource.error(error, emptyList())
					}
				}
			})
	}
}
