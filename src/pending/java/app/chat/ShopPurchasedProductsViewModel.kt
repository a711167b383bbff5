/*
 * Backs a screen listing the products returned by getProducts, with one screen state (loading,
 * content, empty or an error) and a separate stream of one-off events for the view. refresh and
 * loadProducts fetch products and categories in parallel and turn the products into adapter rows
 * led by a filter-and-sorting overlay row. Sorting, favourite changes and row loading flags
 * rebuild those rows from the products already shown instead of fetching them again. The chosen
 * filter and sort order live in their own state flows and are read when rows are built or pickers
 * are opened. Every loader failure goes through handleFailure, which chooses between a full-screen
 * error state and an error event shown over existing content.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.Price
import app.basket.state.BasketState
import app.basket.update.BasketUpdate.BasketUpdateData
import app.basket5.BasketPurchasedProductsViewModel
import app.click.debounce.emitAllInScope
import app.click.debounce.emitInScope
import app.click.debounce.setStateValue
import app.concurrent2.runAsync
import app.concurrent2.runInParallel
import app.concurrent2.unfold
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.favorite.FavoriteListUtils
import app.favorite.FavoriteListsLoader
import app.favorite.FetchTokenUseCase
import app.favorite.LoadAllItemsUseCase
import app.favorite.ProductListFavoriteUpdater
import app.favorite.ProductSorter
import app.favorite.SummaryUseCase
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.MyProductsFilter
import app.filters.SortOrder
import app.logging2.Logger2
import app.product.list.ProductAdapterItem
import app.product.list.ProductAdapterItem.ProductItem
import app.shop.products.ProductListLoader
import offers.categories.OfferFilter
import shop.catalog.Product
import shop.catalog.ProductCompound
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ShopPurchasedProductsViewModel(
    private val getProducts: ProductListLoader,
    private val deletePurchasedProduct: FetchTokenUseCase,
    private val sortProducts: ProductSorter,
    private val getCategories: FavoriteListsLoader,
    private val filterProducts: OfferFilter,
    private val updateFavorites: ProductListFavoriteUpdater,
    private val getFavoriteLists: LoadAllItemsUseCase,
    private val createFilter: SummaryUseCase,
    private val tracking: BasketPurchasedProductsViewModel,
) : ViewModel(), CoroutineScope {

    private companion object

    /**
     * Starts as Loading. Later row edits cast the value to Content and return early for any other
     * state.
     */
    private val stateFlow = MutableStateFlow<ShopState>(ShopState.Loading)
    /**
     * Without replay, each one-off event reaches only the collectors present when it is emitted,
     * so a screen that resubscribes does not receive it again.
     */
    private val eventFlow = MutableSharedFlow<ShopEvent>()
    /**
     * Stays null until applySorting runs. showSorting passes its name, or null, to the sorting
     * picker.
     */
    private val selectedSortingFlow = MutableStateFlow<SortOrder?>(null)
    /**
     * Stays null until a filter is built or applied. showFilter uses null to decide whether to
     * build one first, and toUiItems counts 0 active filters while it is null.
     */
    private val filterStateFlow = MutableStateFlow<MyProductsFilter?>(null)

    private var items: List<Any?> = emptyList()

    /**
     * Delegating to viewModelScope means every launch in this class is cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    fun getEvents(): SharedFlow<ShopEvent> = eventFlow.asSharedFlow()

    fun getShopState(): StateFlow<ShopState> = stateFlow.asStateFlow()

    fun getFilterState(): StateFlow<MyProductsFilter?> = filterStateFlow.asStateFlow()

    /**
     * LoadingBasket emits nothing. LoadingFailure hides the retry indicator and then shows a
     * basket error. Every other state only hides the indicator.
     */
    fun onBasketState(basketState: BasketState) {
        launch {
            when (basketState) {
                BasketState.LoadingBasket -> {}
                BasketState.LoadingFailure -> {
                    emitInScope(
                        eventFlow,
                        ShopEvent.HideRetryIndicator,
                        coroutineContext
                    )
                    emitInScope(
                        eventFlow,
                        ShopEvent.ShowBasketError,
                        coroutineContext
                    )
                }

                else -> {
                    emitInScope(
                        eventFlow,
                        ShopEvent.HideRetryIndicator,
                        coroutineContext
                    )
                }
            }
        }
    }

    /**
     * Clears the isLoading flag that setItemSelected put on product rows and leaves the overlay
     * row untouched. It does nothing unless content is shown.
     */
    private fun resetAmountHandlers() {
        val currentState = stateFlow.value as? ShopState.Content ?: return

        val updatedList = currentState.items.map { item ->
            if (item is ProductItem) item.copy(isLoading = false) else item
        }
        stateFlow.setStateValue(ShopState.Content(updatedList))
    }

    /**
     * Matches on product id, so a row whose compound differs in other fields still matches. For
     * example, rows [overlay, A, B] with B selected become [overlay, A, B(isLoading = true)].
     * Nothing changes if no row matches or no content is shown.
     */
    private fun setItemSelected(productCompound: ProductCompound) {
        val currentState = stateFlow.value as? ShopState.Content ?: return
        val productToUpdate = currentState.items.firstOrNull {
            it is ProductItem && it.productCompound.product.id == productCompound.product.id
        } as? ProductItem ?: return
        val updatedList = currentState.items.toMutableList().apply {
            val index = indexOf(productToUpdate)
            this[index] = productToUpdate.copy(isLoading = true)
        }
        stateFlow.setStateValue(ShopState.Content(updatedList))
    }

    /**
     * Changes no favourite itself. It loads all favourite lists and asks the view to open the
     * favourites sheet with the list count; a failure only emits FavoriteUpdateError and leaves
     * the screen state alone.
     */
    fun toggleFavorite(productCompound: ProductCompound): Job = launch {
        runAsync(
            { getFavoriteLists() },
            { favoriteLists ->
                emitInScope(
                    eventFlow,
                    ShopEvent.ShowFavoritesBottomSheetForProduct(
                        productCompound.product,
                        favoriteLists.size
                    ),
                    coroutineContext
                )
            },
            { _, _ ->
                emitInScope(
                    eventFlow,
                    ShopEvent.FavoriteUpdateError,
                    coroutineContext
                )
            }
        )
    }

    /**
     * The first call builds the filter asynchronously and shows it once it is ready. Later calls
     * reuse the stored filter without loading categories again.
     */
    fun showFilter() {
        if (filterStateFlow.value == null) {
            loadFavoritesFilter()
        } else {
            emitInScope(
                eventFlow,
                ShopEvent.ShowFilter(filterStateFlow.value),
                coroutineContext
            )
        }
    }

    fun showSorting() {
        emitInScope(
            eventFlow,
            ShopEvent.ShowSorting(selectedSortingFlow.value?.name),
            coroutineContext
        )
    }

    private fun loadFavoritesFilter() {
        launch {
            // Capture current products before async operation
            val currentProducts = stateFlow.value as? ShopState.Content ?: return@launch

            // The stored filter is set before the event, so a later showFilter reuses it. Without
            // shown content the launch returns early, so the filter does not open while loading,
            // empty or in an error state.
            runAsync(
                { getCategories() },
                { categories ->
                    val filter = createFilter(categories, extractProducts(currentProducts.items))
                    filterStateFlow.setStateValue(filter)
                    emitInScope(
                        eventFlow,
                        ShopEvent.ShowFilter(filter),
                        coroutineContext
                    )
                },
                { failure, error -> handleFailure(failure, error) }
            )
        }
    }

    fun onBasketUpdated(basketUpdate: BasketUpdateData) {
        emitInScope(
            eventFlow,
            ShopEvent.UpdateBasketItem(basketUpdate),
            coroutineContext
        )
    }

    /**
     * The filter is stored before refresh, so the rebuilt rows' overlay carries the new
     * activeCount.
     */
    fun applyFilter(filter: MyProductsFilter) {
        launch {
            filterStateFlow.setStateValue(filter)
            refresh()
        }
    }

    /**
     * Rewrites favourite data on the shown products through FavoriteListUtils and redraws the rows
     * at once. With no content the product list is empty and updateContent ignores the result.
     */
    fun updateFavorite(
        favoriteListId: FavoriteListId,
        favoriteItemId: FavoriteItemId?,
        productId: String
    ) {
        val basket = getBasket()
        val updatedBasket =
            FavoriteListUtils.updateFavoriteLists(basket, favoriteListId, favoriteItemId, productId)
        updateContent(updatedBasket)
    }

    /**
     * Reads the products back out of the current rows. It returns an empty list in any state other
     * than Content.
     */
    private fun getBasket(): List<ProductCompound> {
        val state = stateFlow.value
        return if (state is ShopState.Content) {
            extractProducts(state.items)
        } else {
            emptyList()
        }
    }

    /**
     * The choice is stored first, so showSorting reports it even if sorting fails. With content
     * shown, only the displayed products are re-sorted, with no refetch; otherwise it falls back
     * to a full refresh.
     */
    fun applySorting(sorting: SortOrder) {
        launch {
            selectedSortingFlow.setStateValue(sorting)
            val currentProducts = stateFlow.value
            if (currentProducts is ShopState.Content) {
                val products = extractProducts(currentProducts.items)
                runAsync(
                    { sortProducts(products, sorting) },
                    { sortedProducts -> updateContent(sortedProducts) },
                    { failure, error -> handleFailure(failure, error) }
                )
            } else {
                refresh()
            }
        }
    }

    /**
     * Rebuilds all rows, including a fresh overlay, from the given products. The result is dropped
     * unless content is shown, so a late result cannot replace a loading, empty or error state.
     */
    private fun updateContent(productCompounds: List<ProductCompound>) {
        val content = stateFlow.value
        if (content is ShopState.Content) {
            stateFlow.setStateValue(
                content.copy(items = productCompounds.toUiItems())
            )
        }
    }

    /**
     * The row is marked loading first so the view can show progress. Then deletePurchasedProduct
     * runs with the item. On success the whole list is reloaded, which replaces the marked row. On
     * failure handleFailure runs, and it clears the flag only for errors other than cancellation
     * or network.
     */
    fun addProductToBasket(item: ProductCompound) {
        launch {
            setItemSelected(item)
            runAsync(
                {
                    deletePurchasedProduct(item)
                },
                {
                    loadProducts()
                },
                { failure, error ->
                    handleFailure(failure, error)
                }
            )
        }
    }

    /**
     * The retry indicator shown here is hidden later by loadProducts, on success or through
     * handleFailure.
     */
    fun refresh(showLoader: Boolean = true) {
        // Signal start of retry operation
        emitAllInScope(
            eventFlow,
            listOf(ShopEvent.ShowRetryIndicator, ShopEvent.RefreshBasket),
            coroutineContext
        )

        // Show the loading state only while no content is displayed
        val currentState = stateFlow.value
        // For example, with content on screen the loader never replaces it, even with showLoader
        // true. From Empty or an error state with showLoader false, the old state stays until
        // results arrive.
        val shouldShowLoading = currentState !is ShopState.Content && showLoader
        if (shouldShowLoading) {
            stateFlow.setStateValue(ShopState.Loading)
        }

        loadProducts()

    }

    /**
     * If either call fails, handleFailure runs. On success tracking sees every loaded list before
     * the state is set.
     */
    private fun loadProducts() {
        launch {
            val result = runInParallel(
                { getProducts() },
                { getCategories() }
            )
            result.unfold(
                { (products, categories) ->
                    items = categories
                    trackProducts(products)
                    // An empty product list becomes Empty with no overlay row, so filter and sort
                    // controls appear only with content.
                    if (products.isEmpty()) {
                        stateFlow.setStateValue(ShopState.Empty)
                    } else {
                        stateFlow.setStateValue(ShopState.Content(products.toUiItems()))
                    }

                    // Signal completion of retry operation
                    emitInScope(
                        eventFlow,
                        ShopEvent.HideRetryIndicator,
                        coroutineContext
                    )
                },
                { failure, error -> handleFailure(failure, error) }
            )
        }
    }

    private fun trackProducts(products: List<ProductCompound>) {
        tracking.trackProducts(products)
    }

    /**
     * The overlay row always comes first. For example, three products with a filter whose
     * activeCount is 2 give [overlay(2), P1, P2, P3]; with no filter the overlay gets 0.
     */
    private fun List<ProductCompound>.toUiItems(): List<ProductAdapterItem> {
        val activeFilters = filterStateFlow.value?.activeCount ?: 0

        val uiItems = buildList {
            add(ProductAdapterItem.FilterAndSortingOverlayItem(activeFilters))
            addAll(map { product -> ProductItem(product) })
        }
        return uiItems
    }

    /**
     * Reverses toUiItems: it drops the overlay and any other non-product rows and keeps the order
     * of the products.
     */
    private fun extractProducts(items: List<ProductAdapterItem>): List<ProductCompound> =
        items.mapNotNull { (it as? ProductItem)?.productCompound }

    private fun handleFailure(
        failure: ErrorType?, error: TransferError?
    ) {
        emitInScope(
            eventFlow,
            ShopEvent.HideRetryIndicator,
            coroutineContext
        )
        // CANCELED leaves the state as it is. NETWORK_ERROR replaces whatever is shown, content
        // included, with NetworkError. Any other error keeps existing content, clears its loading
        // flags and emits an error event; without content it shows GeneralError and logs the
        // details.
        when (failure) {
            ErrorType.CANCELED -> {}
            ErrorType.NETWORK_ERROR -> stateFlow.setStateValue(ShopState.NetworkError)
            else -> {
                val currentState = stateFlow.value
                if (currentState is ShopState.Content) {
                    resetAmountHandlers()
                    emitInScope(
                        eventFlow,
                        ShopEvent.ShowErrorAndResetAmountHandlers,
                        coroutineContext
                    )
                } else {
                    stateFlow.setStateValue(ShopState.GeneralError)
                    Logger2.logErrorDetails(error, "ShopPurchasedProductsViewModel@handleFailure")
                }
            }
        }
    }

    /**
     * Content is the only state that carries rows. Each row edit in this class reads it and
     * returns early on the others.
     */
    sealed class ShopState {
        data class Content(val items: List<ProductAdapterItem>) : ShopState()
        data object Loading : ShopState()
        data object NetworkError : ShopState()
        data object GeneralError : ShopState()
        data object Empty : ShopState()
    }

    /**
     * One-off instructions to the view, delivered through eventFlow rather than kept as state.
     */
    sealed class ShopEvent {
        data object FavoriteUpdateError : ShopEvent()
        data object ShowBasketError : ShopEvent()
        data class ShowItemAddedToFavoritesSnack(val added: Boolean) : ShopEvent()
        data class UpdateBasketItem(val update: BasketUpdateData) : ShopEvent()
        data class ShowFavoritesBottomSheetForProduct(
            val product: Product, val numberOfLists: Int
        ) : ShopEvent()

        data class UpdateMotivationPriceView(
            val totalPrice: Price, val targetPrice: Price
        ) : ShopEvent()

        data object RefreshBasket : ShopEvent()

        data class ShowFilter(val currentFilters: MyProductsFilter?) : ShopEvent()

        data class ShowSorting(val currentSorting: String?) : ShopEvent()

        data object ShowErrorAndResetAmountHandlers : ShopEvent()

        data object ShowRetryIndicator : ShopEvent()

        data object HideRetryIndicator : ShopEvent()

        data object ShowLogin : ShopEvent()
    }
}
