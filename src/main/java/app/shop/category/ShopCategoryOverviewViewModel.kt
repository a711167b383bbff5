/*
 * Drives a paged product list for one shop category: it resolves the category from loaded shop
 * state, fetches products page by page through the search interactor and publishes the outcome as
 * a ViewState, while one-off UI actions go out on a separate shared flow. Every load path ends in
 * loadPage, which needs categorySlug to be set and otherwise does nothing. New pages are appended
 * to the products already in the Result state unless a reload passes an empty list. Filter and
 * sort changes restart from page one. Basket and favorite updates rewrite the products inside the
 * current Result state instead of reloading.
 */
package app.shop.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wishlist.BasketItemUi
import app.bonus.basket.BonusBasketMapper
import app.basket.state.BasketState
import shop.catalog.Product
import shop.catalog.ProductCompound
import app.address.enums.ShopCategorySlug
import app.address.enums.SortOrder
import app.discovery.categories2.CategoryLookup
import app.search3.SearchInteractor
import de.mineto.app.style.view.recyclerpaging.RecyclerPagingCallbacks
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.favorite.AbstractFavoriteUpdater
import app.favorite.AbstractFavoriteUpdater.NoOp
import app.favorite.AbstractFavoriteUpdater.NoOpNotFavorite
import app.favorite.ProductListFavoriteUpdater
import app.favorite.updateFavoriteLists
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.logging2.Logger2
import app.address.text.Price
import app.tracking.adobe.ProductPromoTypeResolver
import app.search5.SearchViewData
import velnotor.loader.ShopStateLoader
import app.categories.CategoriesResultsPresenter
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.dispatchers.ErrorType
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.concurrent2.runAsyncOutcome
import app.shop.search2.CategorySearchResult
import app.shop.overview3.CombinedSyreRen
import kotlin.Lazy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The CoroutineScope uses viewModelScope's context, so every bare launch here is cancelled when
 * the ViewModel is cleared.
 */
class ShopCategoryOverviewViewModel(
    private val getSyreRen: ShopStateLoader,
    private val findCategoryById: CategoryLookup,
    private val getCategoryOverviewData: SearchInteractor,
    private val mergeSearchViewDataWithBasketStateData: BonusBasketMapper,
    private val updateFavorites: ProductListFavoriteUpdater,
    private val tracking: CategoriesResultsPresenter
) : ViewModel(), CoroutineScope {

    /**
     * Set only by a successful loadCategory or by selectCategory; loading never reads it.
     */
    var categoryName: String? = null

    /**
     * Gates loading: loadPage returns early while this is null, and its value is wrapped in
     * ShopCategorySlug and sent as the search query.
     */
    var categorySlug: String? = null

    /**
     * True from the start of a load until that load's job completes, unless a newer load has
     * replaced it.
     */
    private var isPaging: Boolean = false
    /**
     * Taken from the last page response, like currentPage.
     */
    private var hasMoreItems: Boolean = false
    /**
     * The most recent load; starting another load cancels it, and its completion handler only
     * resets flags while this still points to it.
     */
    private var pagingJob: Job? = null
    private var currentPage: Int = 1
    private var currentItems: List<Any> = emptyList()
    /**
     * A null filterQuery is sent as an empty string, and a null activeFilter falls back to
     * SortOrder.defaultOrder.
     */
    private var filterQuery: String? = null
    private var activeFilter: SortOrder? = null

    /**
     * Yields products only in the Result state, so a load started from Loading, an error state or
     * Empty begins with an empty list.
     */
    private fun resolveCurrentItems(): List<ProductCompound> = (uiState.value as? ViewState.LoadedState.Result)?.searchViewData?.products ?: emptyList()

    /**
     * Passes property references rather than values, so the callbacks read the live hasMoreItems,
     * isPaging and currentPage on each access.
     */
    fun createPagingCallbacks(): RecyclerPagingCallbacks = RecyclerPagingCallbacks(
        ::hasMoreItems,
        ::isPaging,
        PAGE_SIZE,
        ::currentPage
    )

    /**
     * The category is looked up among the categories of the freshly loaded shop state. Only on
     * success are the name and slug stored and page 1 loaded; loadPage's default keeps any
     * products already shown as a prefix.
     */
    fun loadCategory(categoryId: String) {
        launch {
            suspend {
                when (val result = getSyreRen.loadShopState()) {
                    is TransferResult.Success -> try {
                        // A failed cast of result.data or a throwing lookup is caught below and
                        // turned into a failure result instead of escaping the coroutine.
                        findCategoryById.findCategory(
                            categoryId,
                            (result.data as CombinedSyreRen).syreRen.categories
                        )
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                }
            }.awaitAndDispatch<CategorySearchResult>(
                onSuccess = {
                    categoryName = it.category.name
                    categorySlug = it.category.slug
                    loadPage()
                }
            )
        }
    }

    fun selectCategory(categoryName: String, categorySlug: String) {
        this.categoryName = categoryName
        this.categorySlug = categorySlug
        reloadFromStart()
    }

    /**
     * Example: with 30 products shown and page 2 returning 30 more, the Result ends up holding 60;
     * passing an empty currentItems makes the page replace the list instead.
     */
    fun loadPage(page: Int = 1, currentItems: List<ProductCompound> = resolveCurrentItems()) {
        val categoryId = categorySlug ?: return
        // The cancelled load reports ErrorType.CANCELED, which handleFailure ignores, so a
        // superseded request never overwrites the state.
        pagingJob?.cancel()
        val job = launch {
            // Chooses between a full Loading state, a retry indicator or keeping the shown content
            // before the request starts.
            evaluateBasketState()
            isPaging = true
            runAsync<SearchViewData>(
                block = {
                    getCategoryOverviewData.search(
                        query = ShopCategorySlug(categoryId).value,
                        page = page,
                        size = PAGE_SIZE,
                        filters = filterQuery.orEmpty(),
                        sortOrder = activeFilter ?: SortOrder.defaultOrder
                    )
                },
                onSuccess = {
                    tracking.trackProductImpressions(it.products)
                    applySearchPage(it, currentItems)
                },
                onError = ::handleFailure
            )
        }
        // This runs after success, failure and cancellation alike, so the paging flag and the
        // retry indicator are reset unless a newer load has replaced this one.
        pagingJob = job
        job.invokeOnCompletion {
            if (pagingJob === job) {
                isPaging = false
                emitHideRetryIndicator()
            }
        }
    }

    /**
     * A failure while content is shown leaves the list in place and only emits an event. Without
     * content, a network error switches to NetworkError, and any other error is logged and
     * switches to LoadingError.
     */
    private fun handleFailure(type: ErrorType, error: TransferError) {
        when (type) {
            ErrorType.CANCELED -> return
            else -> {
                when (uiState.value) {
                    is ViewState.LoadedState -> {
                        mutableEventFlow.emitInScope(ViewModelAction.ShowErrorAndResetAmountHandlers, coroutineContext)
                    }
                    else -> {
                        if (type == ErrorType.NETWORK_ERROR) {
                            uiState.value = ViewState.NetworkError
                        } else {
                            Logger2.logErrorDetails(error, "ShopCategoryOverviewViewModel@handleFailure")
                            uiState.value = ViewState.LoadingError
                        }
                    }
                }
            }
        }
    }

    private fun emitHideRetryIndicator() {
        mutableEventFlow.emitInScope(ViewModelAction.HideRetryIndicator, coroutineContext)
    }

    /**
     * Used by selectCategory and applyFilter: the empty list drops the current products, so page 1
     * replaces them instead of being appended.
     */
    private fun reloadFromStart() {
        loadPage(currentItems = emptyList())
    }

    /**
     * Despite its name it only decides the loading feedback. From either error state the error
     * screen stays and a retry indicator is shown; from Loading or any other non-loaded state the
     * state becomes Loading.
     */
    private fun evaluateBasketState() {
        when (uiState.value) {
            is ViewState.LoadingError, ViewState.NetworkError -> {
                mutableEventFlow.emitInScope(ViewModelAction.ShowRetryIndicator, coroutineContext)
            }
            is ViewState.LoadedState -> {
                // Content is already shown; keep it while the next page loads.
            }
            else -> {
                uiState.value = ViewState.Loading
            }
        }
    }

    /**
     * hasMoreItems and currentPage always follow the response just applied. An empty merged list
     * gives Empty; otherwise the Result carries the new page's data with only its product list
     * swapped for the merged one.
     */
    private fun applySearchPage(searchViewData: SearchViewData, items: List<ProductCompound>) {
        currentItems = searchViewData.favoriteListIds
        hasMoreItems = searchViewData.hasMoreItems
        currentPage = searchViewData.page
        val mergedList = items + searchViewData.products
        when {
            mergedList.isEmpty() -> uiState.value = ViewState.LoadedState.Empty
            else -> uiState.value = ViewState.LoadedState.Result(
                searchViewData = searchViewData.copy(products = mergedList)
            )
        }
    }

    /**
     * Outside the Result state the new items are dropped, for example a favorite change that
     * arrives while a reload shows Loading.
     */
    private fun replaceItemsInState(items: List<ProductCompound>) {
        when (val state = uiState.value) {
            is ViewState.LoadedState.Result -> {
                uiState.value = state.copy(searchViewData = state.searchViewData.copy(products = items))
            }
            else -> {
            }
        }
    }

    /**
     * A basket update is applied only while a Result is shown. The motivation price event is
     * emitted only when minDelivery is present. NoBasket and SyncFailure emit their events in any
     * state.
     */
    fun onBasketStateChanged(basketState: BasketState) {
        launch {
            when (basketState) {
                is BasketState.Basket -> {
                    val resultState = uiState.value as? ViewState.LoadedState.Result
                    if (resultState != null) {
                        basketState.basketStateData.minDelivery?.let {
                            mutableEventFlow.emitSuspend(
                                ViewModelAction.UpdateMotivationPriceView(
                                    basketState.basketStateData.basketSummary.totalPrice,
                                    it.minimumOrderAmount
                                )
                            )
                        }
                        // The mapper's output replaces the whole product list, because items is
                        // empty, and it also resets hasMoreItems and currentPage from that data.
                        applySearchPage(
                            searchViewData = mergeSearchViewDataWithBasketStateData.applyBasketState(
                                currentProducts = resultState.searchViewData,
                                basketStateData = basketState.basketStateData
                            ),
                            items = emptyList()
                        )
                    }
                }
                is BasketState.NoBasket -> mutableEventFlow.emitSuspend(ViewModelAction.RefreshBasket)
                is BasketState.SyncFailure -> mutableEventFlow.emitSuspend(ViewModelAction.ShowBasketError)
            }
        }
    }

    /**
     * Returns the launched Job. The updater receives the products currently shown as its subject;
     * added and removed results hand back a new subject, which replaces the list in state.
     * Failures are only logged, with no event for the UI.
     */
    fun onFavoriteClick(productCompound: ProductCompound) = launch {
        val product = productCompound.product
        suspend { runAsyncOutcome {
            updateFavorites.updateFavorite(
                productId = product.id,
                listingId = product.listingId,
                favoriteListRelation = productCompound.favoriteListRelation,
                subject = resolveCurrentItems()
            )
        } }.awaitAndDispatch<AbstractFavoriteUpdater.FavoriteChange>(
            onSuccess = {
                when (it) {
                    is AbstractFavoriteUpdater.FavoriteChange.AddedProduct -> {
                        // Only additions are sent to tracking, built from the product's current
                        // price, its hasTiers result and its resolved promo type.
                        tracking.sendUpdates(
                            updatedItems = listOf(
                                BasketItemUi(
                                    id = product.id,
                                    price = product.currentPrice,
                                    isAvailable = product.hasTiers(),
                                    promoType = ProductPromoTypeResolver.resolveCatalogPromoType(product)
                                )
                            )
                        )
                        @Suppress("UNCHECKED_CAST") replaceItemsInState(it.subject as List<ProductCompound>)
                        mutableEventFlow.emitSuspend(ViewModelAction.ShowFavoriteItemUpdate(true))
                    }
                    is AbstractFavoriteUpdater.FavoriteChange.ManyLists -> {
                        mutableEventFlow.emitSuspend(
                            ViewModelAction.ShowFavoritesBottomSheetForProduct(
                                product = product,
                                numberOfLists = it.size
                            )
                        )
                    }
                    is NoOp -> {
                        mutableEventFlow.emitSuspend(ViewModelAction.ShowFavoriteUpdateError)
                    }
                    is NoOpNotFavorite -> {
                        mutableEventFlow.emitSuspend(ViewModelAction.ShowLogin)
                    }
                    is AbstractFavoriteUpdater.FavoriteChange.RemovedProduct -> {
                        @Suppress("UNCHECKED_CAST") replaceItemsInState(it.subject as List<ProductCompound>)
                        mutableEventFlow.emitSuspend(ViewModelAction.ShowFavoriteItemUpdate(false))
                    }
                }
            },
            onFailure = {
                Logger2.logErrorDetails(it, "ShopCategoryOverviewViewModel@onFavoriteClick")
            }
        )
    }

    fun dismissFavoritesSheet() {
        mutableEventFlow.emitInScope(ViewModelAction.FavoritesBottomSheetDismissed, coroutineContext)
    }

    /**
     * Null arguments reset the query to empty and the sort to the default on the reload that
     * follows.
     */
    fun applyFilter(query: String?, sortOrder: SortOrder?) {
        activeFilter = sortOrder
        filterQuery = query
        reloadFromStart()
    }

    /**
     * Applies a list choice made in the bottom sheet to the products shown, without a network
     * reload, and then closes the sheet.
     */
    fun updateFavorite(favoriteListId: FavoriteListId, itemId: FavoriteItemId?, productId: String) {
        replaceItemsInState(resolveCurrentItems().updateFavoriteLists(favoriteListId, itemId, productId))
        mutableEventFlow.emitInScope(ViewModelAction.FavoritesBottomSheetDismissed, coroutineContext)
    }

    /**
     * One-off events for the UI, separate from the persistent ViewState, so each is handled once
     * rather than re-rendered.
     */
    sealed class ViewModelAction {
        data object FavoritesBottomSheetDismissed : ViewModelAction()
        data object HideRetryIndicator : ViewModelAction()
        data object RefreshBasket : ViewModelAction()
        data object ShowBasketError : ViewModelAction()
        data object ShowErrorAndResetAmountHandlers : ViewModelAction()
        data object ShowFavoriteUpdateError : ViewModelAction()
        data object ShowLogin : ViewModelAction()
        data object ShowRetryIndicator : ViewModelAction()
        data class ShowFavoriteItemUpdate(val added: Boolean) : ViewModelAction()
        data class UpdateMotivationPriceView(val totalPrice: Price, val targetPrice: Price) : ViewModelAction()
        data class ShowFavoritesBottomSheetForProduct(val product: Product, val numberOfLists: Int) :
            ViewModelAction()
    }

    /**
     * LoadedState groups Result and Empty; the checks against it decide whether failures and new
     * loads keep the content on screen.
     */
    sealed interface ViewState {
        data object Loading : ViewState
        data object LoadingError : ViewState
        data object NetworkError : ViewState
        interface LoadedState : ViewState {
            data class Result(val searchViewData: SearchViewData) : LoadedState
            data object Empty : LoadedState
        }
    }

    /**
     * Created on first access and starts as Loading, which is also what evaluateBasketState falls
     * back to before a first load.
     */
    private val stateFlowLazy: Lazy<MutableStateFlow<ViewState>> = lazy {
        MutableStateFlow(value = ViewState.Loading)
    }

    private val uiState: MutableStateFlow<ViewState>
        get() = stateFlowLazy.value

    val stateFlow: StateFlow<ViewState>
        get() = uiState.asStateFlow()

    /**
     * A MutableSharedFlow with no replay and no buffer: emitting suspends until collectors take
     * the event, and an event emitted while nothing collects is dropped.
     */
    private val eventFlowLazy = lazy {
        MutableSharedFlow<ViewModelAction>()
    }

    private val mutableEventFlow: MutableSharedFlow<ViewModelAction>
        get() = eventFlowLazy.value

    val eventFlow: SharedFlow<ViewModelAction>
        get() = mutableEventFlow.asSharedFlow()

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    private companion object {
        /**
         * Sent as the request size and handed to the paging callbacks, so both use the same page
         * length.
         */
        const val PAGE_SIZE = 30
    }
}
