/*
 * Runs a paged product search and exposes the outcome as a StateFlow of ViewState, with one-shot
 * ViewEvents on a SharedFlow. initialize and updateSearchParams first call checkViewState and then
 * loadSearchPage. Each load runs searchProducts in a coroutine and passes the page to
 * applySearchViewData, which appends it to the items already shown. Starting a load cancels the
 * one before it. The completion handler only clears isPaging and hides the indicators for the
 * latest load. Basket changes and favorite toggles rewrite the product list inside the current
 * Result, and the paging callbacks read the paging fields live.
 */
package obvenex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bonus.basket.BonusBasketMapper
import app.basket.state.BasketState
import app.checkout4.ShopState
import shop.catalog.Product
import shop.catalog.ProductCompound
import concurrency.awaitAndDispatch
import concurrency.runAsync
import de.mineto.app.style.view.recyclerpaging.RecyclerPagingCallbacks
import app.dispatchers.ErrorType
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import favoriterelation.FavoriteListRelation
import app.favorite.AbstractFavoriteUpdater.FavoriteChange
import app.favorite.NoOpCallbackOne
import app.favorite.NoOpCallbackTwo
import app.favorite.ProductListFavoriteUpdater
import favorites.updateFavoriteLists
import flows.emitInScope
import flows.emitSuspend
import flows.setValueIfChanged
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.logging2.Logger2
import offers3.OffersViewModel
import app.address.text.Price
import app.tracking.adobe.ProductPromoTypeResolver
import app.search.suggestions.ShopSearchUseCase
import app.search5.SearchViewData
import app.address.enums.FacetFilterQuery
import app.address.enums.ShopSearchTerm
import app.address.enums.SortOrder
import app.fulfillment.OrderTypeChecker
import trackingmodel.BasketItemUi

class ObveNexViewModel(
    private val searchProducts: ShopSearchUseCase,
    private val mergeSearchViewDataWithBasketOverview: BonusBasketMapper,
    private val updateFavorites: ProductListFavoriteUpdater,
    private val tracking: OffersViewModel,
    private val isAValidServiceTypeSelected: OrderTypeChecker
) : ViewModel(), CoroutineScope {

    // --- Coroutine Infrastructure ---

    override val coroutineContext: CoroutineContext by lazy { viewModelScope.coroutineContext }

    // --- Sealed View Events and State ---

    sealed class ViewEvent {
        /**
         * Emitted by checkViewState when a reload starts from the Error state.
         */
        data object ShowRetryIndicator : ViewEvent()
        /**
         * Emitted when a reload starts while results or a no-result screen are already shown.
         */
        data object ShowRefreshIndicator : ViewEvent()
        data object ShowLogin : ViewEvent()
        data object ShowBasketError : ViewEvent()
        data object RefreshBasketState : ViewEvent()
        data object HideLoadingIndicators : ViewEvent()
        data object FavoriteUpdateError : ViewEvent()

        /**
         * added is true only for FavoriteChange.AddedProduct and false for RemovedProduct.
         */
        data class ShowFavoriteItemUpdate(val added: Boolean) : ViewEvent()
        data class UpdateMotivationPriceView(
            val totalPrice: Price, val targetPrice: Price
        ) : ViewEvent()

        /**
         * numberOfLists comes from the size carried by FavoriteChange.ManyLists.
         */
        data class ShowFavoritesBottomSheetForProduct(val product: Product, val numberOfLists: Int) :
            ViewEvent()

        data class UpdateBasketItems(val update: ShopState.BasketUpdateData) : ViewEvent()
    }

    /**
     * Loading is the initial value. Error, NoResult and Result are set only from loads, basket
     * merges and favorite updates.
     */
    sealed class ViewState {
        data object Error : ViewState()

        data object Loading : ViewState()

        data object NoResult : ViewState()

        data class Result(val searchViewData: SearchViewData) : ViewState()
    }

    // --- State and Event Flows ---

    private val viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> get() = viewState.asStateFlow()

    /**
     * With replay = 0 no earlier event is redelivered to a new collector, so a collector that
     * resubscribes does not receive the last one-shot event again.
     */
    private val effects = MutableSharedFlow<ViewEvent>(replay = 0)
    val events get() = effects.asSharedFlow()

    // --- Paging State ---

    private var job: Job? = null
    /**
     * hasMoreItems, isPaging and currentPage are read by the paging callbacks through property
     * references, so they see each new value without the callbacks being recreated.
     */
    private var hasMoreItems = false
    private var isPaging = false
    private var currentPage = 1

    /**
     * searchTerm and searchFilter are changed only by updateSearchParams. Every load sends both of
     * them.
     */
    private var searchTerm: String = FacetFilterQuery.presets.defaultValue()
    private var searchFilter: SortOrder = SortOrder.defaultOrder()

    /**
     * Replaced with the list ids of each result that goes through applySearchViewData.
     */
    private var favoriteListIds = emptyList<FavoriteListId>()

    // --- State Calculations and Initialization ---

    fun isValidServiceTypeSelected() = isAValidServiceTypeSelected.isDeliveryOrPickup()

    /**
     * checkViewState runs first so the indicator event or the Loading state comes before the new
     * load. The empty list makes the first page replace the old items instead of being appended to
     * them.
     */
    fun initialize() {
        checkViewState()
        loadSearchPage(currentItems = emptyList())
        emitInScope(effects, ViewEvent.RefreshBasketState, coroutineContext)
    }

    /**
     * The state is read inside the launched coroutine, so it is the value at the time that
     * coroutine runs. Error asks for a retry indicator. NoResult and Result keep their content and
     * ask for a refresh indicator. Any other state is set to Loading.
     */
    private fun checkViewState() {
        launch {
            when (val state = state.value) {
                is ViewState.Error -> {
                    emitSuspend(effects, ViewEvent.ShowRetryIndicator)
                }
                ViewState.NoResult, is ViewState.Result -> {
                    emitSuspend(effects, ViewEvent.ShowRefreshIndicator)
                }
                else -> viewState.value = ViewState.Loading
            }
        }
    }

    // --- Basket and Promo Item Calculations ---

    fun onBasketStateChanged(basketState: BasketState) {
        // Only a Basket that arrives while a Result is showing changes the list. NoBasket and
        // SyncFailure only emit events.
        launch {
            when (basketState) {
                is BasketState.Basket -> {
                    val viewState = state.value
                    if (viewState is ViewState.Result) {
                        // Without a minimum delivery value, no motivation price event is sent, but
                        // the list is still merged.
                        basketState.basketStateData.minimumDelivery?.let { minimumDelivery ->
                            emitSuspend(effects, ViewEvent.UpdateMotivationPriceView(
                                totalPrice = basketState.basketStateData.priceSummary.totalPrice,
                                targetPrice = minimumDelivery.minimumOrderAmount
                            ))
                        }
                        // The merged data already holds the whole displayed list, so an empty list
                        // is passed as the items to prepend. Passing the current 30 items here
                        // would show 60 items.
                        applySearchViewData(
                            mergeSearchViewDataWithBasketOverview.applyBasketState(
                                viewState.searchViewData, basketState.basketStateData
                            ), emptyList()
                        )
                    }
                }
                is BasketState.NoBasket -> {
                    emitSuspend(effects, ViewEvent.RefreshBasketState)
                }
                is BasketState.SyncFailure -> {
                    emitSuspend(effects, ViewEvent.ShowBasketError)
                }
            }
        }
    }

    // --- Favorite List Businesslogic ---

    fun toggleFavorite(productCompound: ProductCompound, favoriteListRelation: FavoriteListRelation) = launch {
        // Returns the launched Job. The favorite change is worked out against the products
        // currently shown.
        val product = productCompound.product
        awaitAndDispatch(source = {
            updateFavorites.updateFavorite(
                product.id, product.listingId, favoriteListRelation, getCurrentItems()
            )
        }, destination = { result ->
            when (result) {
                is FavoriteChange.RemovedProduct -> {
                    // updateItems writes the list only if a Result is showing, otherwise the new
                    // list is dropped.
                    updateItems(result.favoriteItems)
                    emitSuspend(effects, ViewEvent.ShowFavoriteItemUpdate(added = false))
                }
                is FavoriteChange.AddedProduct -> {
                    updateItems(result.favoriteItems)
                    emitSuspend(effects, ViewEvent.ShowFavoriteItemUpdate(added = true))
                    // Every item of the returned list is mapped, not only the product that was
                    // toggled.
                    val updatedItems = result.favoriteItems.map { productCompound ->
                        BasketItemUi(
                            officialId = productCompound.product.id,
                            unitPrice = productCompound.product.currentPrice,
                            isWeightArticle = productCompound.product.hasTiers(),
                            promoType = ProductPromoTypeResolver.instance.resolveCatalogPromoType(
                                productCompound.product
                            )
                        )
                    }
                    tracking.updateOffers(updatedItems)
                }
                is FavoriteChange.ManyLists -> emitSuspend(
                    effects, ViewEvent.ShowFavoritesBottomSheetForProduct(product, result.size))
                is NoOpCallbackTwo -> emitSuspend(effects, ViewEvent.ShowLogin)
                is NoOpCallbackOne -> emitSuspend(effects, ViewEvent.FavoriteUpdateError)
            }
        }, onFailure = { error ->
            emitSuspend(effects, ViewEvent.FavoriteUpdateError)
            Logger2.logErrorDetails(error, "ObveNexViewModel@onFavoriteClick")
        })
    }

    /**
     * Rebuilds the list from the current items and the toggled list membership, then writes it
     * back through updateItems.
     */
    fun onFavoriteListToggled(
        favoriteListId: FavoriteListId, favoriteItemId: FavoriteItemId?, productId: String
    ) {

        updateItems(updateFavoriteLists(getCurrentItems(), favoriteListId, favoriteItemId, productId))
    }

    // --- Paging and API Calls ---

    fun loadSearchPage(
        page: Int = 1, searchTerm: String = ShopSearchTerm.defaults.defaultTerm(),
        currentItems: List<ProductCompound> = getCurrentItems()
    ) {
        // isPaging is set inside the coroutine, so it becomes true once the coroutine starts
        // running and not at the moment of the call.
        val job = launch {
            isPaging = true
            // Both the term passed as a parameter and the stored searchTerm go to the search,
            // together with the stored sort order, the page and a page size of 30.
            runAsync(source = {
                searchProducts.search(searchTerm, this@ObveNexViewModel.searchTerm,
                    searchFilter, page, pageSize, false)
            }, destination = { data ->
                applySearchViewData(data, currentItems)
            }, onFailure = { errorType, error ->
                if (errorType != ErrorType.CANCELED) {
                    // CANCELED failures are skipped, so cancelling an older load in replaceJob
                    // does not show the error screen.
                    viewState.setValueIfChanged(ViewState.Error)
                    Logger2.logErrorDetails(error, "ObveNexViewModel@loadOffers")
                }
            })
        }
        // This runs whether the load succeeded, failed or was cancelled, so the loading indicators
        // are hidden when the latest load ends.
        job.invokeOnCompletion {
            // An older job cancelled by replaceJob finishes after the field already points to the
            // newer job. Its completion therefore leaves isPaging and the indicators of the newer
            // load untouched.
            if (this@ObveNexViewModel.job === job) {
                isPaging = false
                emitInScope(effects, ViewEvent.HideLoadingIndicators, coroutineContext)
            }
        }
        // The handler is registered before the swap, and it checks the field only when the job
        // completes.
        replaceJob(job)
    }

    /**
     * A null argument keeps the stored value. The reload starts from an empty list, so page 1 of
     * the new search replaces the old results.
     */
    fun updateSearchParams(searchTerm: String?, searchFilter: SortOrder?) {
        searchFilter?.let { this.searchFilter = it }
        searchTerm?.let { this.searchTerm = it }
        checkViewState()
        loadSearchPage(currentItems = emptyList())
    }

    fun onProductQuantityChanged(
        product: Product, quantity: Int
    ) {
        // An attached advertisement is tracked before any basket update is emitted.
        product.advertisement?.let { promotionAd ->
            tracking.trackAdvertisement(promotionAd.id)
        }
        // A product without a listingId emits no basket update, although its advertisement is
        // still tracked.
        product.listingId?.let { listingId ->
            emitInScope(effects, ViewEvent.UpdateBasketItems(update = ShopState.BasketUpdateData(
                listingId = listingId, quantity = quantity)), coroutineContext)
        }
    }

    /**
     * Hands over pageSize and live references to hasMoreItems, isPaging and currentPage.
     */
    fun createPagingCallbacks() = RecyclerPagingCallbacks(
        ::hasMoreItems, ::isPaging, pageSize, ::currentPage)

    /**
     * The field is set before the old job is cancelled. That way the old job's completion handler
     * sees a different job and does nothing.
     */
    private fun replaceJob(newJob: Job) {
        val oldJob = job
        job = newJob
        oldJob?.cancel()
    }

    // --- State Manipulation Helpers ---

    private fun applySearchViewData(
        searchViewData: SearchViewData, currentItems: List<ProductCompound>
    ) {
        // All three fields take their values from the incoming data, whether it is a fresh page or
        // a basket merge.
        currentPage = searchViewData.page
        hasMoreItems = searchViewData.hasMoreItems
        favoriteListIds = searchViewData.favoriteListIds
        // Appends the page to the items already shown. For example, 30 shown items plus page 2
        // with 30 products gives a Result with 60 products and the other fields of page 2. An
        // empty combined list gives NoResult.
        val products = currentItems + searchViewData.products
        if (products.isEmpty()) {
            viewState.setValueIfChanged(ViewState.NoResult)
        } else {
            viewState.setValueIfChanged(ViewState.Result(searchViewData.copy(products = products)))
        }
    }

    /**
     * Replaces only the products inside the current Result and keeps the page, hasMoreItems and
     * list ids. Any other state is left unchanged.
     */
    private fun updateItems(items: List<ProductCompound>) {
        (viewState.value as? ViewState.Result)?.let { viewState ->
            this.viewState.value = viewState.copy(
                searchViewData = viewState.searchViewData.copy(products = items)
            )
        }
    }

    /**
     * Returns an empty list whenever no Result is showing. A paged load started from Error or
     * NoResult therefore has nothing to append to.
     */
    private fun getCurrentItems(): List<ProductCompound> {
        return (viewState.value as? ViewState.Result)?.searchViewData?.products
            ?: emptyList()
    }

    private companion object {
        /**
         * Used both as the search page size and as the page size given to the paging callbacks.
         */
        private const val pageSize = 30
    }
}
