/*
 * A view model for one favorite list in a shop. It loads the list's offers for the id given to
 * setListInfo, turns them into adapter items headed by a filter-and-sorting overlay, and exposes
 * screen state, title, filters and one-shot effects as flows. A load runs loadProducts, then
 * applyProductsResult, then onProductsLoaded, which publishes the content and starts both
 * reloadProducts (reload and filter) and applyFiltersAndReload (sort the shown items).
 * contentState, listId, filtersState and sortingState are shared by every step. setListInfo must
 * come before any load, since each loader returns early while listId is null. Failures go through
 * unfoldFailureStates, except filter failures, which are handled inside reloadProducts.
 */
package shop.favorites2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.Price
import app.basket.state.BasketState
import app.checkout4.ShopState
import app.click.debounce.emitAllInScope
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.concurrent2.failure
import app.concurrent2.fold
import app.concurrent2.runAsync
import app.concurrent2.success
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.favorite.FindItemUseCase
import app.favorite.ItemUpdateUseCase
import app.favorite.ProductSorter
import app.favorite.SummaryUseCase
import app.favorite.UpdateItemUseCase
import app.filters.FavoriteListId
import app.filters.MyProductsFilter
import app.filters.SortOrder
import app.logging2.Logger2
import app.offers.loader.OfferLoader
import app.product.list.ProductAdapterItem
import kotlin.Pair as pairOf
import app.basket.update.MyProductAddAllToBasket
import app.product.viewdata.MyProductsCategoryViewData
import offers.categories.OfferFilter
import shop.catalog.Product
import shop.catalog.ProductCompound
import shop.favorites.FavoriteProductsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * As a CoroutineScope, every launch here runs in the viewModelScope context, so its coroutines are
 * cancelled when the view model is cleared.
 */
internal class ShopFavoriteProductsViewModel(
    private val getProducts: OfferLoader,
    private val addAllToBasket: ItemUpdateUseCase,
    private val deleteItem: UpdateItemUseCase,
    private val sort: ProductSorter,
    private val getCategories: FindItemUseCase,
    private val filter: OfferFilter,
    private val createFilter: SummaryUseCase,
    private val tracking: FavoriteProductsViewModel,
) : ViewModel(), CoroutineScope {

    /**
     * The lazy delegate means viewModelScope is first touched only when a coroutine is launched or
     * coroutineContext is read.
     */
    private val coroutineContextLazy by lazy { createCoroutineContext() }

    /**
     * Most operations act only while this holds Content. It holds Empty when a load returns no
     * products, and one of the error states after failures.
     */
    private val contentState = MutableStateFlow<ViewState>(ViewState.Loading)
    private val listTitle = MutableStateFlow<String?>(null)
    /**
     * Stays null until setListInfo runs. The loaders and deleteItemFromList do nothing while it is
     * null.
     */
    private val listId = MutableStateFlow<FavoriteListId?>(null)
    /**
     * Without replay, an effect reaches only the collectors present when it is emitted, so a
     * collector that subscribes again after a configuration change does not receive it a second time.
     */
    private val events = MutableSharedFlow<Effect>()
    /**
     * Null until applySorting runs, and applyFiltersAndReload skips sorting while it is null.
     */
    private val sortingState = MutableStateFlow<SortOrder?>(null)
    /**
     * Null until applyFilters runs or showFavoriteProducts builds filters. While it is null,
     * reloadProducts does nothing and the overlay shows zero active filters.
     */
    private val filtersState = MutableStateFlow<MyProductsFilter?>(null)

    private fun createCoroutineContext(): CoroutineContext = viewModelScope.coroutineContext

    /**
     * The overlay is always the first item, followed by one ProductItem per product. For example,
     * 3 products with a filter of activeCount 2 give 4 items, and the overlay shows 2. An empty
     * list still yields the overlay alone.
     */
    private fun buildItems(list: List<ProductCompound>): List<ProductAdapterItem> {
        val listOf = listOf(
            ProductAdapterItem.FilterAndSortingOverlay(
                appliedFilterCount = filtersState.value?.activeCount ?: 0,
            ),
        )
        return listOf + list.map {
            ProductAdapterItem.ProductItem(
                productCompound = it,
            )
        }
    }

    /**
     * Clears the row spinners set by markItemSelected without reloading, so a failed action leaves
     * the existing rows visible and usable.
     */
    private fun refreshContentItems() {
        val state = contentState.value
        if (state !is ViewState.Content) return

        val items = state.items.map { oldItem ->
            if (oldItem is ProductAdapterItem.ProductItem) oldItem.copy(isLoading = false) else oldItem
        }
        contentState.setStateValue(ViewState.Content(items))
    }

    /**
     * Filters the freshly loaded list instead of the shown items, so removing a filter brings back
     * products that an earlier filter hid.
     */
    private fun reloadProducts() {
        launch {
            // Filters and list id are read once at the start, so a change made while the request
            // is running is not seen by this run.
            val (filters, id) = pairOf(filtersState.value, listId.value)
            if (filters == null || id == null) return@launch
            awaitAndDispatch<ViewState>(
                {
                    // Load the list, filter it, then turn it into adapter content
                    val filtered = when (val loaded = getProducts.loadOffersForShop(id)) {
                        is TransferResult.Success -> try {
                            // An exception thrown by the filter becomes a failure result and
                            // reaches the error callback instead of escaping the coroutine.
                            @Suppress("UNCHECKED_CAST")
                            filter.filterOffers(loaded.data as List<ProductCompound>, filters)
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(loaded.status, loaded.error)
                    }
                    @Suppress("UNCHECKED_CAST")
                    when (filtered) {
                        is TransferResult.Success -> try {
                            // buildItems reads filtersState again here, so the overlay count
                            // matches the filter that was current when the items were built.
                            TransferResult.success(ViewState.Content(buildItems(filtered.data as List<ProductCompound>)))
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(filtered.status, filtered.error)
                    }
                },
                { content ->
                    contentState.setStateValue(content)
                    // Re-sorting runs after the filtered content is published, because
                    // applyFiltersAndReload reads its products from contentState.
                    applyFiltersAndReload()
                },
                { error ->
                    Logger2.logErrorDetails(error, "ShopFavoriteProductsViewModel@filterProducts")
                    // Filter failures only log and emit this effect. They never pass through
                    // unfoldFailureStates, so the screen state is left as it was.
                    events.emitInScope(Effect.ShowErrorAndResetAmountHandlers, coroutineContext)
                },
            )
        }
    }

    /**
     * Shows a spinner on the row whose product id matches, replacing only the first match. It
     * returns silently when no content is shown or the product is not listed.
     */
    private fun markItemSelected(item: ProductCompound) {
        val state = contentState.value
        if (state !is ViewState.Content) return

        val productItem = state.items.firstOrNull { adapterItem ->
            adapterItem is ProductAdapterItem.ProductItem &&
                adapterItem.productCompound.product.id == item.product.id
        } as? ProductAdapterItem.ProductItem ?: return

        val mutableList = state.items.toMutableList()
        // indexOf finds the same element that firstOrNull returned, because a data class equals
        // itself.
        val position = mutableList.indexOf(productItem)
        mutableList[position] = productItem.copy(isLoading = true)
        contentState.setStateValue(ViewState.Content(mutableList))
    }

    /**
     * Drops the overlay and any non-product items, leaving only the products in display order.
     */
    private fun List<ProductAdapterItem>.extractProducts(): List<ProductCompound> = mapNotNull {
        (it as? ProductAdapterItem.ProductItem)?.productCompound
    }

    /**
     * Runs only while a list id is set and content is shown, so basket changes that arrive during
     * loading or error states are ignored.
     */
    private suspend fun updateBasketAndReload(state: BasketState.Basket) {
        val id = listId.value
        if (id == null || contentState.value !is ViewState.Content) return

        val minDelivery = state.basketStateData.minDelivery
        // The motivation effect needs a minimum order amount, so it is skipped when the basket has
        // no minimum delivery.
        if (minDelivery != null) {
            events.emitSuspend(
                Effect.UpdateMotivationPriceView(state.basketStateData.basketSummary.totalPrice, minDelivery.minimumOrderAmount),
            )
        }
        // showLoading is false here, so a reload caused by the basket never tracks impressions. It
        // still re-runs filtering and sorting through onProductsLoaded.
        applyProductsResult(getProducts.loadOffersForShop(id), false)
    }

    /**
     * Sorts the products currently shown by sortingState and rebuilds the items, which keeps any
     * filtering already applied.
     */
    private fun applyFiltersAndReload() {
        launch {
            val state = contentState.value
            if (state !is ViewState.Content) return@launch

            val (products, sorting) = pairOf(
                state.items.extractProducts(),
                sortingState.value,
            )

            if (products == null || sorting == null) return@launch
            @Suppress("UNCHECKED_CAST")
            val result = when (val sorted = sort.sortProductsAsync(products, sorting)) {
                is TransferResult.Success -> try {
                    TransferResult.success(ViewState.Content(buildItems(sorted.data as List<ProductCompound>)))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(sorted.status, sorted.error)
            }
            // A sorted list replaces the content. A failure is handled like any other load
            // failure.
            result.fold(
                { contentState.setStateValue(it as ViewState) },
                { status, error -> unfoldFailureStates(status, error) },
            )
        }
    }

    /**
     * The retry indicator is always hidden first. The branches are then checked in order, so a
     * cancellation changes nothing and a network error replaces even visible content. Other errors
     * keep visible content, clearing its spinners and showing an error. Only with no content does
     * the screen switch to GeneralError and log.
     */
    private fun unfoldFailureStates(status: ErrorType, error: TransferError) {
        launch {
            events.emitSuspend(Effect.HideRetryIndicator)

            when {
                status == ErrorType.CANCELED -> Unit
                status == ErrorType.NETWORK_ERROR ->
                    contentState.setStateValue(ViewState.NetworkError)
                contentState.value is ViewState.Content -> {
                    refreshContentItems()
                    events.emitSuspend(Effect.ShowErrorAndResetAmountHandlers)
                }
                else -> {
                    contentState.setStateValue(ViewState.GeneralError)
                    Logger2.logErrorDetails(error, "ShopFavoriteProductsViewModel@unfoldFailureStates")
                }
            }
        }
    }

    /**
     * showLoading is passed through only to decide whether impressions are tracked.
     */
    private fun applyProductsResult(result: TransferResult, showLoading: Boolean) {
        result.fold(
            {
                @Suppress("UNCHECKED_CAST")
                onProductsLoaded(showLoading, it as List<ProductCompound>)
            },
            ::onLoadError,
        )
    }

    /**
     * The favorites are reported to tracking on every load, including empty ones.
     */
    private fun onProductsLoaded(showLoading: Boolean, products: List<ProductCompound>) {
        tracking.showFavoriteProducts(products)

        when {
            // With Empty set, applyFiltersAndReload returns early. reloadProducts still runs if
            // filters are set, and it can publish an overlay-only Content.
            products.isEmpty() -> contentState.setStateValue(ViewState.Empty)
            else -> {
                contentState.setStateValue(ViewState.Content(buildItems(products)))
                if (showLoading) {
                    // Impressions are tracked only for non-empty loads requested with showLoading
                    // true.
                    tracking.trackProductImpressions(products)
                }
            }
        }

        // Each of the two calls launches its own coroutine, so filtering and sorting run as
        // separate jobs. Filtering then triggers one more sort when it succeeds.
        reloadProducts()
        applyFiltersAndReload()
    }

    private fun onLoadError(status: ErrorType, error: TransferError) {
        unfoldFailureStates(status, error)
    }

    /**
     * Builds the filter options from the list's categories together with the products shown. It
     * stores them and opens the filter screen, and runs only while content is shown.
     */
    private fun showFavoriteProducts() {
        launch {
            val state = contentState.value
            if (state !is ViewState.Content) return@launch

            val (products, id) = pairOf(state.items.extractProducts(), listId.value)
            if (products == null || id == null) return@launch

            runAsync<MyProductsFilter?>(
                {
                    when (val categories = getCategories.findItem(id)) {
                        is TransferResult.Success -> try {
                            @Suppress("UNCHECKED_CAST")
                            createFilter.summarizeAsync(categories.data as List<MyProductsCategoryViewData>?, products)
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(categories.status, categories.error)
                    }
                },
                { filters ->
                    filtersState.setStateValue(filters)
                    // The filters are stored before the effect is emitted, so a later openFilters
                    // reuses them without fetching categories again.
                    events.emitSuspend(Effect.ShowFilter(filters))
                },
                { status, error -> unfoldFailureStates(status, error) },
            )
        }
    }

    /**
     * Sends every shown product in a single request. The returned updated products replace the
     * content, and the rows are rebuilt with a fresh overlay.
     */
    fun addAllProductsToBasket() {
        launch {
            val state = contentState.value
            if (state !is ViewState.Content) return@launch

            val products = state.items.extractProducts()

            runAsync<MyProductAddAllToBasket>(
                { addAllToBasket.updateItems(products) },
                { result ->
                    val items = buildItems(result.updatedProducts)
                    contentState.setStateValue(ViewState.Content(items))
                    // Effects are emitted in this order: the indicator is hidden, then
                    // limit-reached or success is shown, then the basket item updates are sent.
                    events.emitAllInScope(
                        listOf<Effect>(
                            Effect.HideRetryIndicator,
                            if (result.orderLimitReachedFlag) Effect.ShowOrderLimitReached else Effect.ShowAllToBasketSuccess,
                            Effect.UpdateBasketItems(result.basketUpdates),
                        ),
                        this@launch.coroutineContext,
                    )
                },
                { status, error -> unfoldFailureStates(status, error) },
            )
        }
    }

    fun deleteItemFromList(item: ProductCompound) {
        // The item's relation map is keyed by list id and gives the item id within this list. If
        // either id is missing, nothing happens, not even the spinner.
        val (listId, itemId) = this.listId.value to item.favoriteListRelation[this.listId.value]
        if (listId == null || itemId == null) return
        // The row shows a spinner before the request starts. On failure, unfoldFailureStates
        // clears it through refreshContentItems while content is shown.
        markItemSelected(item)
        launch {
            deleteItem.updateItem(listId, itemId).fold(
                {
                    // A successful delete reloads with useCache true, so the rows stay visible
                    // during the reload and no impressions are tracked.
                    loadProducts(showLoading = false, useCache = true)
                },
                { status, error ->
                    Logger2.logSafely(
                        "Failed to delete item with id $itemId in favorite list with id $listId",
                        error.cause,
                        "ShopFavoriteProductsViewModel@deleteItemFromList",
                    )
                    unfoldFailureStates(status, error)
                },
            )
        }
    }

    fun getFiltersStateFlow(): StateFlow<MyProductsFilter?> =
        filtersState.asStateFlow()

    fun getEventsSharedFlow(): SharedFlow<Effect> =
        events.asSharedFlow()

    fun getContentStateFlow(): StateFlow<ViewState> =
        contentState.asStateFlow()

    fun getListTitleState(): StateFlow<String?> =
        listTitle.asStateFlow()

    fun setListInfo(listId: FavoriteListId, title: String) {
        this.listId.setStateValue(listId)
        this.listTitle.setStateValue(title)
    }

    fun loadProducts(showLoading: Boolean, useCache: Boolean) {
        // The retry indicator is shown even when listId is null and the coroutine below returns
        // early.
        events.emitInScope(Effect.ShowRetryIndicator, coroutineContext)
        // Loading replaces the state only when no content is shown and useCache is true. A refresh
        // (useCache false) keeps the current screen until the result arrives.
        if (contentState.value !is ViewState.Content && useCache) {
            contentState.setStateValue(ViewState.Loading)
        }

        launch {
            val id = listId.value ?: return@launch

            applyProductsResult(getProducts.loadOffersForShop(id), showLoading)
        }
    }

    /**
     * A present basket updates the motivation price and reloads. A missing basket asks the UI to
     * refresh it, and a sync failure shows a basket error.
     */
    fun onBasketStateChanged(basketState: BasketState) {
        launch {
            when (basketState) {
                is BasketState.Basket -> updateBasketAndReload(basketState)
                is BasketState.NoBasket -> events.emitSuspend(Effect.RefreshBasket)
                is BasketState.SyncFailure -> events.emitSuspend(Effect.ShowBasketError)
            }
        }
    }

    fun openFilters() {
        // On the first open, filters are built from categories. Later opens re-emit the stored
        // filters.
        when (filtersState.value) {
            null -> showFavoriteProducts()
            else -> events.emitInScope(Effect.ShowFilter(filtersState.value), coroutineContext)
        }
    }

    fun openSorting() {
        // Sends the name of the current sort order, or null when none has been chosen.
        events.emitInScope(Effect.ShowSorting(sortingState.value?.name), coroutineContext)
    }

    fun refreshProducts() {
        loadProducts(showLoading = false, useCache = false)
    }

    fun trackProductClick(id: String) {
        tracking.trackAdvertisementClick(id)
    }

    /**
     * The content is not changed here. The UI gets the listing id and amount through an effect,
     * and nothing is sent when the product has no listing id.
     */
    fun addProductToBasket(product: Product, amountToAdd: Int) {
        launch {
            product.advertisement?.let {
                tracking.trackAdvertisementClick(it.id)
            }

            val spuId = product.listingId ?: return@launch
            events.emitSuspend(Effect.UpdateBasketItem(ShopState.BasketUpdateData(spuId, amountToAdd)))
        }
    }

    /**
     * Storing the filter first matters because reloadProducts reads filtersState as soon as its
     * coroutine starts.
     */
    fun applyFilters(filters: MyProductsFilter) {
        launch {
            filtersState.setStateValue(filters)
            reloadProducts()
        }
    }

    /**
     * Storing the sort order first matters because applyFiltersAndReload reads sortingState as
     * soon as its coroutine starts.
     */
    fun applySorting(sorting: SortOrder) {
        launch {
            sortingState.setStateValue(sorting)
            applyFiltersAndReload()
        }
    }

    /**
     * Returns the lazily created viewModelScope context, which is used by launch and by the emit
     * helpers that take a context.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextLazy

    /**
     * One-shot commands for the UI. They are emitted on the non-replaying events flow, so each
     * reaches only collectors active at that moment.
     */
    sealed class Effect {
        data object HideRetryIndicator : Effect()
        data object ShowErrorAndResetAmountHandlers : Effect()
        data object ShowOrderLimitReached : Effect()
        data object ShowAllToBasketSuccess : Effect()
        data object ShowRetryIndicator : Effect()
        data object ShowBasketError : Effect()
        data object RefreshBasket : Effect()

        data class UpdateBasketItem(val update: ShopState.BasketUpdateData) : Effect()
        data class UpdateBasketItems(val updates: List<ShopState.BasketUpdateData>) : Effect()
        data class UpdateMotivationPriceView(val totalPrice: Price, val targetPrice: Price) : Effect()
        data class ShowSorting(val currentSorting: String?) : Effect()
        data class ShowFilter(val currentFilters: MyProductsFilter?) : Effect()
    }

    /**
     * The screen state held in contentState. Only Content carries items, and only Content lets
     * actions, sorting and filter building proceed.
     */
    sealed class ViewState {
        data object Loading : ViewState()
        data class Content(val items: List<ProductAdapterItem>) : ViewState()
        data object Empty : ViewState()
        data object NetworkError : ViewState()
        data object GeneralError : ViewState()
    }

    private companion object
}
