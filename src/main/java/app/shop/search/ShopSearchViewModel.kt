/*
 * Drives a shop product search screen: it loads suggestion data when no term is entered, runs
 * paged product searches, keeps basket data in the results and updates favorites. Screen content
 * is exposed as a StateFlow of SearchState, and one-off UI actions as a SharedFlow of Effect. A
 * search usually starts in setInitialSearchTerm or submitSearch, which store the term and filter
 * request and call search for page 1. The launched job then hands each page to applyViewData,
 * which appends it to the shown products. The fields searchTerm, currentPage, hasMoreItems and
 * isPaging are shared with the paging callbacks. Favorite and basket updates rewrite only an
 * existing Result state.
 */
package app.shop.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.enums.ShopSearchTerm
import app.address.enums.SortOrder
import app.address.text.Price
import app.basket.state.BasketState
import app.bonus.basket.BonusBasketMapper
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.favorite.AbstractFavoriteUpdater.FavoriteChange
import app.favorite.AbstractFavoriteUpdater.NoOp as FavoriteUpdateFailed
import app.favorite.AbstractFavoriteUpdater.NoOpNotFavorite as LoginRequired
import app.concurrent2.runAsyncOutcome
import app.favorite.ProductListFavoriteUpdater
import app.favorite.updateFavoriteLists
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.fulfillment.OrderTypeChecker
import app.logging2.Logger2
import app.search.suggestions.SearchSuggestionLoader
import app.search.suggestions.SearchTermFilter
import app.search.suggestions.SearchTermsInteractor
import app.search.suggestions.ShopSearchUseCase
import app.search5.SearchViewData
import app.tracking.adobe.ProductPromoTypeResolver
import de.mineto.app.style.view.recyclerpaging.RecyclerPagingCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.collections.FavoriteListRelation
import search.analytics.SearchAnalytics
import shop.catalog.Product
import shop.catalog.ProductCompound
import shop.filters.ShopFiltersRequestData
import shop.search.ShopSearchEmptyData
import app.wishlist.BasketItemUi
import app.address.enums.FacetFilterQuery as FilterQuery
import kotlin.coroutines.CoroutineContext

internal class ShopSearchViewModel(
    private val searchProducts: ShopSearchUseCase,
    private val getShopEmptySearchData: SearchSuggestionLoader,
    private val removePreviousSearchTerm: SearchTermsInteractor,
    private val mergeSearchViewDataWithBasketOverview: BonusBasketMapper,
    private val updateFavorites: ProductListFavoriteUpdater,
    private val removeSearchCampaignKeyword: SearchTermFilter,
    private val isAValidServiceTypeSelected: OrderTypeChecker,
    private val tracking: SearchAnalytics,
) : ViewModel(), CoroutineScope {
    /**
     * Holds the most recent search so a new search can cancel it, and so the completion handler
     * can tell whether its job is still the latest.
     */
    private var searchJob: Job? = null
    /**
     * Copied from the last successful page and stays false until the first result arrives.
     */
    private var hasMoreItems: Boolean = false
    private var isPaging: Boolean = false
    /**
     * Null until submitSearch runs, in which case search falls back to the empty term.
     */
    private var searchTerm: String? = null
    /**
     * Starts at 1 and is overwritten with the page number the search response reports.
     */
    private var currentPage: Int = 1
    private var favoriteListIds: List<FavoriteListId> = emptyList()
    /**
     * Delegates to viewModelScope, so every bare launch in this class is cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    private val state = MutableStateFlow<SearchState>(SearchState.Loading)
    // No replay: a collector that subscribes later does not receive an earlier event again.
    private val events = MutableSharedFlow<Effect>(replay = 0)
    val eventFlow: SharedFlow<Effect> get() = events.asSharedFlow()
    val stateFlowPublic: StateFlow<SearchState> get() = state.asStateFlow()

    /**
     * Created on first access and holds the category filter and sort order that search reads on
     * every call.
     */
    private val sortingState: Lazy<MutableStateFlow<ShopFiltersRequestData>> = lazy {
        createSortingStateFlow()
    }

    private fun createSortingStateFlow(): MutableStateFlow<ShopFiltersRequestData> {
        return MutableStateFlow(ShopFiltersRequestData(null))
    }

    private fun getSortingState(): MutableStateFlow<ShopFiltersRequestData> {
        return sortingState.value
    }

    /**
     * Yields an empty list for any state other than Result, so paging and favorite updates work on
     * an empty list when no result is shown.
     */
    private fun getCurrentSearchResults() =
        (state.value as? SearchState.Result)?.searchViewData?.products ?: emptyList()

    /**
     * Passes bound property references rather than values, so the callbacks read the live page,
     * paging flag and more-items flag on each access instead of a snapshot.
     */
    fun createPagingCallbacks(): RecyclerPagingCallbacks {
        return RecyclerPagingCallbacks(
            this::hasMoreItems,
            this::isPaging,
            PAGE_SIZE,
            this::currentPage,
        )
    }

    /**
     * Calls saveSearchTerm on the interactor with the term. On success it reloads the empty view
     * through resetSearch, and on failure it only logs, leaving the state as it is.
     */
    fun deleteSearchTerm(term: String) {
        launch {
            val deleteResult = removePreviousSearchTerm.saveSearchTerm(term)
            deleteResult.fold<Any?>(
                { resetSearch() },
                {
                    Logger2.logErrorDetails(
                        it,
                        "ShopSearchViewModel@deleteSearchTerm"
                    )
                },
            )
        }
    }

    fun applyInitialSearchTerm(
        shouldStartVoiceRecognition: Boolean,
        searchTerm: String?,
    ) {
        // The voice recognition effect is emitted before the term is applied, independently of
        // whether a term exists.
        if (shouldStartVoiceRecognition) {
            events.emitInScope(Effect.ShowVoiceRecognition, coroutineContext)
        }
        setInitialSearchTerm(searchTerm)
    }

    fun isServiceTypeValid() = isAValidServiceTypeSelected.isDeliveryOrPickup()

    /**
     * Loads the suggestion data shown when no term is active. A NETWORK_ERROR maps to NetworkError
     * and any other error type maps to Error.
     */
    fun resetSearch() {
        launch {
            runAsync<ShopSearchEmptyData>(
                block = { getShopEmptySearchData.load() },
                onSuccess = { setStateValue(state, SearchState.Empty(it)) },
                onError = { errorType, throwable ->
                    if (errorType == ErrorType.NETWORK_ERROR) {
                        setStateValue(state, SearchState.NetworkError)
                    } else {
                        setStateValue(state, SearchState.Error)
                    }
                    val errorMessage = "ShopSearchViewModel@loadEmptyView"

                    Logger2.logErrorDetails(
                        throwable,
                        errorMessage
                    )
                }
            )
        }
    }

    fun setInitialSearchTerm(searchTerm: String?) {
        // A null or empty term resets. A blank term such as a few spaces still reaches
        // submitSearch, which then resets as well because no category is given.
        if (!searchTerm.isNullOrEmpty()) {
            // Shows the term immediately, before submitSearch moves an Empty state to Loading or a
            // result arrives.
            state.value = SearchState.InitialSearchTerm(searchTerm)
            submitSearch(ShopSearchTerm(searchTerm).value)
        } else {
            resetSearch()
        }
    }

    fun search(
        page: Int,
        currentList: List<ProductCompound> = getCurrentSearchResults(),
        searchContext: SearchContext? = null,
    ) {
        // Both values come from the request data that submitSearch last stored; a null filter is
        // sent as an empty category string below.
        val categoryId = getSortingState().value.filterQuery?.value
        val sortingOption = getSortingState().value.sorting

        // Set before any cancellation so the paging callbacks stop requesting further pages while
        // this request is pending.
        isPaging = true
        val term = searchTerm ?: ShopSearchTerm.emptyTerm.value

        // Cancelling the previous request keeps a slower, older page from overwriting the state of
        // the new search.
        searchJob?.cancel()

        searchJob = launch {
            runAsync<SearchViewData>(
                block = { searchProducts(term, categoryId.orEmpty(), sortingOption, page, PAGE_SIZE) },
                onSuccess = { searchViewData ->
                    applyViewData(searchViewData, currentList, term, searchContext)
                },
                onError = { errorType, throwable ->
                    if (errorType == ErrorType.NETWORK_ERROR) {
                        // Besides switching to an error state, the failure path emits
                        // HideRetryIndicator and logs the throwable as info.
                        setStateValue(state, SearchState.NetworkError)
                    } else {
                        setStateValue(state, SearchState.Error)
                    }
                    events.emitSuspend(Effect.HideRetryIndicator)
                    Logger2.logInfo(
                        throwable.getFullMessage(),
                        throwable.cause,
                        "ShopSearchViewModel@loadPage"
                    )
                }
            )
        }
        // isPaging stays true until the most recently launched job finishes, whether it succeeds,
        // fails or is cancelled.
        val job = searchJob
        job?.invokeOnCompletion {
            // The identity check keeps the handler of a replaced job from clearing the flag once
            // searchJob already points to a newer request.
            if (searchJob === job) isPaging = false
        }
    }

    fun search(searchTerm: String) {
        // Goes through submitSearch with its defaults, so any selected category filter is dropped
        // and sorting returns to the default order.
        submitSearch(ShopSearchTerm(searchTerm).value)
    }

    /**
     * Only a Basket state changes search state; NoBasket and SyncFailure are only forwarded as
     * effects.
     */
    fun onBasketStateChanged(basketState: BasketState) {
        launch {
            when (basketState) {
                is BasketState.Basket -> refreshBasketOverview(basketState)
                is BasketState.NoBasket -> events.emitSuspend(Effect.RefreshBasket)
                is BasketState.SyncFailure -> events.emitSuspend(Effect.ShowBasketError)
            }
        }
    }

    fun updateFavorite(
        productCompound: ProductCompound,
        favoriteListRelation: FavoriteListRelation,
    ): Job {
        // Captured here so the ManyLists branch can show the bottom sheet for this product.
        val product = productCompound.product
        return launch {
            suspend { runAsyncOutcome {
                    // The current results are passed in so the updater can return the whole
                    // product list with the changed favorite state.
                    updateFavorites.updateFavorite(
                        product.id, product.listingId, favoriteListRelation, getCurrentSearchResults()
                    )
                } }.awaitAndDispatch<FavoriteChange>(
                onSuccess = { state ->
                    launch {
                        // Added and removed changes replace the shown products with the updater's
                        // list, while the remaining cases only emit an effect.
                        when (state) {
                            is FavoriteChange.AddedProduct -> {
                                @Suppress("UNCHECKED_CAST") updateResultList(state.subject as List<ProductCompound>)
                                events.emitSuspend(Effect.ShowFavoriteItemUpdate(true))
                                @Suppress("UNCHECKED_CAST")
                                val basketItems = (state.subject as List<ProductCompound>).map {
                                    BasketItemUi(
                                        it.product.id,
                                        it.product.currentPrice,
                                        it.product.hasTiers(),
                                        ProductPromoTypeResolver.resolveCatalogPromoType(it.product)
                                    )
                                }
                                tracking.trackProductUpdates(basketItems)
                            }
                            is FavoriteChange.RemovedProduct -> {
                                @Suppress("UNCHECKED_CAST") updateResultList(state.subject as List<ProductCompound>)
                                events.emitSuspend(Effect.ShowFavoriteItemUpdate(false))
                            }
                            is FavoriteChange.ManyLists ->
                                events.emitSuspend(Effect.ShowFavoritesBottomSheetForProduct(product, state.size))
                            is FavoriteUpdateFailed -> events.emitSuspend(Effect.FavoriteUpdateError)
                            is LoginRequired -> events.emitSuspend(Effect.ShowLogin)
                        }
                    }
                },
                onFailure = {
                    events.emitInScope(Effect.FavoriteUpdateError, coroutineContext)
                },
            )
        }
    }


    /**
     * Strips campaign keywords from the stored terms through the filter and returns the result
     * without touching state.
     */
    fun getPreviouslyUsedSearchTerms(previouslyUsedSearchTermsList: List<String>) =
        removeSearchCampaignKeyword.removeCampaignKeywords(previouslyUsedSearchTermsList)

    fun submitSearch(
        term: String,
        categoryId: String? = null,
        sorting: SortOrder = SortOrder.defaultOrder,
    ) {
        // Only the Empty state switches to Loading; a shown result or error stays visible while
        // the new search runs.
        if (state.value is SearchState.Empty) {
            setStateValue(state, SearchState.Loading)
        }
        this.searchTerm = term
        // Example: term "  " with no category resets the screen and clears the filter; term ""
        // with category "42" still searches in that category.
        if (term.isBlank() && categoryId == null) {
            resetSearch()
            getSortingState().value = ShopFiltersRequestData(null)
        } else {
            getSortingState().value = ShopFiltersRequestData(categoryId?.let(::FilterQuery), sorting)
            // Page 1 with an empty list makes the new results replace the old ones instead of
            // being appended.
            search(1, listOf(), SearchContext(term))
        }
    }

    fun applyFavoriteListChange(
        favoriteListId: FavoriteListId,
        favoriteItemId: FavoriteItemId?,
        productId: String,
    ) {
        // Works on the shown products only, so the call has no effect unless the state is Result.
        val updatedList = getCurrentSearchResults().updateFavoriteLists(
            favoriteListId,
            favoriteItemId,
            productId
        )
        updateResultList(updatedList)
    }

    /**
     * Appends the new page to the previous products. Example: 20 shown products plus a second page
     * of 20 give a Result of 40, and NoResult appears only when both lists are empty.
     */
    private fun applyViewData(
        searchViewData: SearchViewData,
        previousResult: List<ProductCompound>,
        term: String,
        searchContext: SearchContext?
    ) {
        // Impressions are tracked for the new page only, not for the merged list.
        tracking.trackProductImpressions(searchViewData.products)
        currentPage = searchViewData.page
        hasMoreItems = searchViewData.hasMoreItems
        favoriteListIds = searchViewData.favoriteListIds
        val mergedResult = previousResult + searchViewData.products
        setStateValue(
            state,
            when {
                mergedResult.isEmpty() -> SearchState.NoResult(term, searchContext)
                else -> SearchState.Result(
                    searchViewData.copy(products = mergedResult),
                    searchContext
                )
            }
        )
    }

    private fun updateResultList(updatedList: List<ProductCompound>) {
        // Any state other than Result is left unchanged, so favorite changes arriving during
        // loading or errors are dropped.
        when (val oldState = state.value) {
            is SearchState.Result -> {
                state.value =
                    oldState.copy(searchViewData = oldState.searchViewData.copy(products = updatedList))
            }
            else -> Unit
        }
    }

    private suspend fun refreshBasketOverview(basketState: BasketState.Basket) {
        // Returns early unless results are shown, so basket changes before the first result leave
        // the state unchanged.
        val currentState = (state.value as? SearchState.Result) ?: return
        val basketStateData = basketState.basketStateData
        // The motivation price effect is emitted only when the basket has a minimum delivery,
        // comparing the basket total with the minimum order amount.
        basketStateData.minDelivery?.let {
            events.emitSuspend(
                Effect.UpdateMotivationPriceView(
                    basketStateData.basketSummary.totalPrice,
                    it.minimumOrderAmount
                )
            )
        }
        // The rebuilt Result carries a null search context, so the context of the original search
        // is not kept after a basket refresh.
        setStateValue(
            state,
            SearchState.Result(
                mergeSearchViewDataWithBasketOverview.applyBasketState(
                    currentState.searchViewData,
                    basketStateData,
                ),
                null
            )
        )
    }

    /**
     * The screen states published through stateFlowPublic; exactly one is current at a time.
     */
    sealed class SearchState {
        data object Loading : SearchState()
        data object Error : SearchState()
        data class InitialSearchTerm(val searchTerm: String) : SearchState()
        data class Empty(val emptyViewData: ShopSearchEmptyData) : SearchState()
        data class NoResult(val term: String, val searchContext: SearchContext?) : SearchState()
        data class Result(val searchViewData: SearchViewData, val searchContext: SearchContext?) :
            SearchState()
        data object NetworkError : SearchState()
    }

    /**
     * Attached to results of a search started through submitSearch, carrying the term that
     * produced them.
     */
    data class SearchContext(val searchTerm: String)

    /**
     * One-off UI actions delivered through the events flow.
     */
    sealed class Effect {
        data object HideRetryIndicator : Effect()
        data object ShowVoiceRecognition : Effect()
        data class ShowFavoritesBottomSheetForProduct(
            val product: Product,
            val numberOfLists: Int
        ) : Effect()

        data class UpdateMotivationPriceView(val totalPrice: Price, val targetPrice: Price) : Effect()
        data object FavoriteUpdateError : Effect()
        data object ShowLogin : Effect()
        data object RefreshBasket : Effect()
        data object ShowBasketError : Effect()
        data class ShowFavoriteItemUpdate(val added: Boolean) : Effect()
    }

    private companion object {
        // Number of products requested per search page.
        private const val PAGE_SIZE = 20
    }
}
