/*
 * Builds a ShopSearchEmptyData from six sources: previous search terms, recently viewed products,
 * a first page of shop products, purchased products, a fixed list of popular terms and the basket
 * state. load switches to the io dispatcher and hands six loader lambdas to runSix. On success it
 * destructures the combined value in lambda order and passes the parts to buildResult. Product
 * lists become SearchResultItem previews, capped by limitWithMoreItem, and buildResult decides
 * which sections are filled. The loaders share no mutable state and only read the injected
 * repositories and stores.
 */
package app.search.suggestions

import app.address.enums.FacetFilterQuery
import app.address.enums.ShopSearch
import app.address.enums.ShopSearchTerm
import app.basket4.BasketStateData
import app.basket4.ReachState
import app.address.enums.SortOrder
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.mapSuccess as mapSuccessCatching
import app.concurrent2.runAsyncBlock
import app.concurrent2.ConcurrentRunners.runSix
import app.dispatchers.TransferResult
import app.filters.HistoryRange
import app.filters.MyProduct
import app.filters.PurchasedProducts
import app.search.ServiceClient
import app.searchhistory.SearchTermsHistoryRepository
import app.session.SessionApi
import app.tuple.Sextuple
import de.mineto.app.data.shop.search.LastViewedProducts
import domain.FavoriteRepository
import lastviewed.domain.LastViewedProductsRepository
import profile.UserProfileStore
import shop.catalog.Product
import shop.search.SearchResultItem
import shop.search.ShopSearchEmptyData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * shopStateProvider supplies both the market and the zip code for the shop search, and
 * productDiscountComparator fixes the order of shop products before they are capped.
 */
class SearchSuggestionLoader(
    private val io: CoroutineDispatcher,
    private val basketRepository: SessionApi,
    private val searchTermsHistoryRepository: SearchTermsHistoryRepository,
    private val shopSearchRepository: ServiceClient,
    private val recentlyViewedProductsRepository: LastViewedProductsRepository,
    private val myProductsRepository: FavoriteRepository,
    private val productDiscountComparator: Comparator<Product>,
    private val shopStateProvider: UserProfileStore
) {

    private companion object {
        /**
         * Page size of the shop search request; it equals the threshold in limitWithMoreItem, so a
         * full first page is kept unchanged when the total hit count is five or less.
         */
        private const val PAGE_SIZE = 5
    }

    /**
     * The returned TransferResult carries the ShopSearchEmptyData built by buildResult when every
     * loader succeeds.
     */
    suspend fun load(): TransferResult =
        withContext(io) {

            // The Sextuple type arguments below must list the result types in the same order as
            // these six lambdas, because the success value is destructured by position; reordering
            // only one side would hand the wrong components to buildResult.
            runSix(
                { loadSearchHistory() },
                { loadRecentlyViewedProducts() },
                { loadShopSearch() },
                { loadMyProducts() },
                { loadDefaultSuggestions() },
                { basketRepository.fetchToken() }
            )
                .mapSuccessCatching<Sextuple<List<String>, List<SearchResultItem>, List<SearchResultItem>, List<SearchResultItem>, List<String>, BasketStateData>> { (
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

    private suspend fun loadRecentlyViewedProducts(): TransferResult =
        recentlyViewedProductsRepository.loadViewedProducts()
            .mapSuccessCatching<LastViewedProducts> { lvp ->
                lvp.products.map {
                    // Recently viewed entries carry no discount here, and a missing name becomes
                    // an empty string.
                    SearchResultItem.ProductPreview(
                        productId = it.productId,
                        name = it.name ?: "",
                        imageUrl = it.imageUrl,
                        discount = null
                    )
                }
            }


    private suspend fun loadSearchHistory() =
        searchTermsHistoryRepository.getPreviousSearchTerms()

    /**
     * Purchases from the whole history range are reduced to those with a listing id. They are
     * turned into previews with their name, image and discount rate, then capped by
     * limitWithMoreItem using their own list size as the count.
     */
    private suspend fun loadMyProducts(): TransferResult {
        return myProductsRepository.getPurchasedProducts(HistoryRange.ALL)
            .mapSuccessCatching<PurchasedProducts> { it.products }
            .mapSuccessCatching<List<MyProduct>> {
                it.filter { item -> item.metadata.listingId != null }
            }
            .mapSuccessCatching<List<MyProduct>> {
                // listingId is read again into a local so the null check yields a non-null id for
                // productId; items arriving here already passed the listingId filter above.
                it.mapNotNull { item ->
                    val id = item.metadata.listingId
                    val meta = item.contentData
                    if (id != null) {
                        SearchResultItem.ProductPreview(
                            productId = id,
                            name = meta.name,
                            imageUrl = meta.imageUrl,
                            discount = meta.discount?.discountRate
                        )
                    } else {
                        null
                    }
                }
            }
            .mapSuccessCatching<List<SearchResultItem>> {
                // Here the count is the list size, so 7 purchases give four previews plus
                // AdditionalItemCount(3).
                limitWithMoreItem(it, it.size)
            }
            .mapIfSuccessAsync {
                emptyList<SearchResultItem>()
            }
    }

    private suspend fun loadShopSearch(): TransferResult {
        // Requests page 0 with five products for the empty query term in the default sort order;
        // the zip code is passed as null when there is no current address.
        return shopSearchRepository.searchProducts(
            marketId = shopStateProvider.getDefaultAddress().wwIdent,
            zipCode = shopStateProvider.getCurrentAddress()?.targetedZipCode,
            page = 0,
            pageSize = PAGE_SIZE,
            query = ShopSearchTerm.emptyTerm.value,
            sortOrder = SortOrder.defaultOrder
        )
            .mapSuccessCatching<ShopSearch> { shopSearch ->
                toSuggestions(shopSearch)
            }
            .mapIfSuccessAsync {
                emptyList<SearchResultItem>()
            }
    }

    /**
     * Wraps the fixed term list in a TransferResult so it fits the runSix signature alongside the
     * repository calls.
     */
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
        // Sorting happens before capping, so the four previews kept are the first ones in the
        // comparator's order.
        val initialSuggestions = shopSearch.products
            .sortedWith(productDiscountComparator)
            .map {
                SearchResultItem.ProductPreview(
                    productId = it.id,
                    name = it.name,
                    imageUrl = it.imageUrl,
                    discount = it.discount?.discountRate
                )
            }
        // The count is the total hit count, not the page length: productCount 12 with five
        // products on the page gives four previews plus AdditionalItemCount(8), while productCount
        // 5 keeps all five previews.
        return limitWithMoreItem(initialSuggestions, shopSearch.productCount)
    }

    // Above five items, keeps the first four and appends the count of the rest.
    private fun limitWithMoreItem(
        list: List<SearchResultItem>,
        count: Int
    ): List<SearchResultItem> {
        // The threshold 5 is written here directly, not taken from PAGE_SIZE.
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

        // Derived once and used by both branches.
        val reachState = ReachState.fromBasketStateData(basketState)

        return when {

            // With neither history nor recently viewed products, both user-specific sections are
            // sent empty, and both new products and my products are shown.
            searchHistory.isEmpty() && recentlyViewedProducts.isEmpty() ->
                ShopSearchEmptyData(
                    previouslyUsedSearchTerms = emptyList(),
                    recentlyViewedProducts = emptyList(),
                    newProducts = productSuggestions.previews(),
                    myProducts = myProductsSuggestions.previews(),
                    popularTerms = defaultSuggestions,
                    basketCounterState = reachState,
                )

            else ->

                ShopSearchEmptyData(
                    previouslyUsedSearchTerms = searchHistory,
                    recentlyViewedProducts = recentlyViewedProducts.previews(),
                    newProducts = when {
                        // In this branch, shop products appear only when the purchase list is
                        // empty; the check runs on the list before previews() filters it.
                        myProductsSuggestions.isNotEmpty() -> emptyList()
                        else -> productSuggestions.previews()
                    },
                    myProducts = myProductsSuggestions.previews(),
                    popularTerms = defaultSuggestions,
                    basketCounterState = reachState
                )
        }
    }

    // ShopSearchEmptyData holds the previews only; the count of further items is not carried.
    private fun List<SearchResultItem>.previews() = filterIsInstance<SearchResultItem.ProductPreview>()
}
