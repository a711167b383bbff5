package app.search.suggestions

import app.address.enums.FacetFilterQuery
import app.address.enums.ShopSearch
import app.address.enums.ShopSearchTerm
import app.basket4.BasketStateData
import app.basket4.ReachState
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.mapSuccessCatching
import app.concurrent2.runAsyncBlock
import app.concurrent2.runSix
import app.dispatchers.TransferResult
import app.favorites.FavoriteRepository
import app.filters.HistoryRange
import app.search.repositories.LastViewedProductsRepository
import app.search.repositories.SearchTermsHistoryRepository
import app.search.repositories.ServiceClient
import app.session.SessionApi
import shop.catalog.Product
import shop.search.SearchResultItem
import shop.search.ShopSearchEmptyData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchSuggestionLoader(
    private val io: CoroutineDispatcher,
    private val basketRepository: SessionApi,
    private val searchTermsHistoryRepository: SearchTermsHistoryRepository,
    private val shopSearchRepository: ServiceClient,
    private val recentlyViewedProductsRepository: LastViewedProductsRepository,
    private val myProductsRepository: FavoriteRepository,
    private val productDiscountComparator: Comparator<Product>
) {

    private companion object {
        private const val PAGE_SIZE = 5
    }

    suspend fun load(): TransferResult<ShopSearchEmptyData> =
        withContext(io) {

            // The destructuring below depends on this order: history, recently viewed, shop
            // search, my products, defaults, basket. Reordering these lambdas without also
            // reordering the destructuring would swap values between sections of the same type.
            runSix(
                { loadSearchHistory() },
                { loadRecentlyViewedProducts() },
                { loadShopSearch() },
                { loadMyProducts() },
                { loadDefaultSuggestions() },
                { basketRepository.fetchToken() }
            )
                .mapSuccessCatching { (
                                          searchHistory,
                                          recentlyViewedProducts,
                                          productSuggestions,
                                          myProductsSuggestions,
                                          defaultSuggestions,
                                          basketState
                                      ) ->

                    buildResult(
                        searchHistory,
                        recentlyViewedProducts,
                        productSuggestions,
                        myProductsSuggestions,
                        defaultSuggestions,
                        basketState
                    )
                }
        }

    private suspend fun loadRecentlyViewedProducts(): TransferResult<List<SearchResultItem>> =
        recentlyViewedProductsRepository.fetchLastViewed()
            .mapSuccessCatching { lvp ->
                lvp.products.map {
                    SearchResultItem.ProductPreview(
                        id = it.productId,
                        title = it.name ?: "",
                        imageUrl = it.imageUrl,
                        discount = null
                    )
                }
            }


    private suspend fun loadSearchHistory() =
        searchTermsHistoryRepository.loadHistory()

    private suspend fun loadMyProducts(): List<SearchResultItem> {
        return myProductsRepository.loadProducts(HistoryRange.ALL)
            .mapSuccessCatching { it.products }
            .mapSuccessCatching {
                // Entries without a listingId are dropped, because that id becomes the preview's
                // id.
                it.filter { item -> item.metadata.listingId != null }
            }
            .mapSuccessCatching {
                it.mapNotNull { item ->
                    val id = item.metadata.listingId
                    val meta = item.contentData
                    if (id != null) {
                        SearchResultItem.ProductPreview(
                            id = id,
                            title = meta.name,
                            imageUrl = meta.imageUrl,
                            discount = meta.discount?.discountRate
                        )
                    } else {
                        null
                    }
                }
            }
            .mapSuccessCatching {
                // Uses the list's own size as the count, so seven favorites become four previews
                // plus AdditionalItemCount(3).
                limitWithMoreItem(it, it.size)
            }
            .mapIfSuccessAsync {
                emptyList()
            }
    }

    private suspend fun loadShopSearch(): List<SearchResultItem> {
        // Requests only the first page of PAGE_SIZE items; the total count still comes back in
        // productCount.
        return shopSearchRepository.searchProducts(
            term = ShopSearchTerm.defaults.value,
            page = 0,
            pageSize = PAGE_SIZE,
            query = FacetFilterQuery.presets.hashValue()
        )
            .mapSuccessCatching { shopSearch ->
                toSuggestions(shopSearch)
            }
            .mapIfSuccessAsync {
                emptyList()
            }
    }

    private suspend fun loadDefaultSuggestions() =
        TransferResult.runAsyncBlock {
            defaultSuggestionList()
        }

    private fun defaultSuggestionList(): List<String> {
        return listOf(
            "Milch",
            "Käse",
            "Butter",
            "Tomaten",
            "Eier",
            "Joghurt",
            "Bio",
            "Brot",
            "Nudeln",
            "Pizza"
        )
    }

    private fun toSuggestions(shopSearch: ShopSearch): List<SearchResultItem> {
        val initialSuggestions = shopSearch.products
            .sortedWith(productDiscountComparator)
            .map {
                SearchResultItem.ProductPreview(
                    id = it.id,
                    title = it.name,
                    imageUrl = it.imageUrl,
                    discount = it.discount?.discountRate
                )
            }
        // Passes the server's total productCount, so the extra-count entry covers matches beyond
        // the fetched page of PAGE_SIZE items, not just the one trimmed item.
        return limitWithMoreItem(initialSuggestions, shopSearch.productCount)
    }

    // Above five items, keeps the first four and appends the count of the rest.
    private fun limitWithMoreItem(
        list: List<SearchResultItem>,
        count: Int
    ): List<SearchResultItem> {
        // The threshold compares the total count, not the list's length. With a count of 37 and
        // five fetched items, the result is four previews plus AdditionalItemCount(33). With a
        // count of exactly 5, all five items are kept.
        return if (count > 5) {
            list
                .take(4)
                .plus(SearchResultItem.AdditionalItemCount(count - 4))
        } else {
            list
        }
    }

    private fun buildResult(
        searchHistory: List<String>,
        recentlyViewedProducts: List<SearchResultItem>,
        productSuggestions: List<SearchResultItem>,
        myProductsSuggestions: List<SearchResultItem>,
        defaultSuggestions: List<String>,
        basketState: BasketStateData
    ): ShopSearchEmptyData {

        // Reach state comes from the basket token loaded in parallel with the suggestions.
        val reachState = ReachState.fromBasket(basketState)

        return when {

            // With no search history and no recently viewed products, both the shop search and the
            // favorites suggestions are returned together.
            searchHistory.isEmpty() && recentlyViewedProducts.isEmpty() ->
                ShopSearchEmptyData(
                    searchTermsSuggestions = emptyList(),
                    recentlySearchedProducts = emptyList(),
                    myShopNowProductsSuggestions = productSuggestions,
                    productRecommendation = myProductsSuggestions,
                    defaultSuggestions = defaultSuggestions,
                    reachState = reachState,
                )

            else ->

                ShopSearchEmptyData(
                    searchTermsSuggestions = searchHistory,
                    recentlySearchedProducts = recentlyViewedProducts,
                    myShopNowProductsSuggestions = when {
                        // Once history or recently viewed exists, shop search suggestions are only
                        // used when there are no favorites, so the two never appear together in
                        // this branch.
                        myProductsSuggestions.isNotEmpty() -> emptyList()
                        else -> productSuggestions
                    },
                    productRecommendation = myProductsSuggestions,
                    defaultSuggestions = defaultSuggestions,
                    reachState = reachState
                )
        }
    }
}
