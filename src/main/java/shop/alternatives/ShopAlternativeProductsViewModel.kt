/*
 * Drives a screen of alternative products for one product. It loads a summary into a StateFlow of
 * ViewState and sends one-off UiEvents through a SharedFlow. Loading and error handling decide
 * which ViewState is shown. Later basket and favorite changes only rewrite a state that is already
 * Content; until data has loaded they just emit events or are dropped. Every coroutine is launched
 * in viewModelScope's context, so pending work is cancelled when the ViewModel is cleared.
 */
package shop.alternatives

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.Price
import app.alternatives2.AlternativeProductsLauncher
import app.basket.state.BasketState
import app.checkout4.ShopState
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.favorite.AbstractFavoriteUpdater.FavoriteChange
import app.favorite.AbstractFavoriteUpdater.NoOp
import app.favorite.AbstractFavoriteUpdater.NoOpNotFavorite
import app.favorite.updateFavoriteLists
import app.concurrent2.runAsyncOutcome
import app.favorite.ProductListFavoriteUpdater
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.logging2.Logger2
import app.navigation2.ShoppingTab
import shop.catalog.Product
import shop.catalog.ProductCompound
import app.tracking.adobe.ProductPromoTypeResolver
import app.wishlist.BasketItemUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import products.alternatives.AlternativeProductsSummary
import shop.products.AlternativeProductsLoader
import shop.products.BasketEnricher

class ShopAlternativeProductsViewModel(
    private val updateFavorites: ProductListFavoriteUpdater,
    private val getAlternativeProductsSummary: AlternativeProductsLoader,
    private val mergeAlternativeProductsSummaryWithBasketStateData: BasketEnricher,
    private val tracking: AlternativeProductsLauncher,
) : ViewModel(), CoroutineScope {
    /**
     * Borrowing viewModelScope's context lets the plain launch calls below act as viewModelScope
     * launches, tied to the ViewModel's lifecycle.
     */
    override val coroutineContext by lazy { viewModelScope.coroutineContext }
    /**
     * The screen starts in Loading until loadAlternatives sets Content or an error state.
     */
    private val mutableStateFlow by lazy { MutableStateFlow<ViewState>(ViewState.Loading) }
    /**
     * Without replay, an event reaches only the collectors present when it is emitted, so a screen
     * that subscribes again, for example after recreation, does not receive it a second time.
     */
    private val eventFlow by lazy { MutableSharedFlow<UiEvent>() }

    /**
     * Only Content carries data. The other states are screen modes chosen by loading and by
     * handleLoadError.
     */
    sealed class ViewState {
        data object Empty : ViewState()
        data object Loading : ViewState()
        data object LoadingError : ViewState()
        data object NetworkError : ViewState()
        data class Content(val data: AlternativeProductsSummary) : ViewState()
    }

    /**
     * A new read-only view of the same mutable flow is returned on each access, so callers cannot
     * set the state.
     */
    val state: StateFlow<ViewState>
        get() = mutableStateFlow.asStateFlow()

    val events: SharedFlow<UiEvent>
        get() = eventFlow.asSharedFlow()

    /**
     * One-off signals for the screen, as opposed to the persistent ViewState.
     */
    sealed class UiEvent {
        data object ShowLogin : UiEvent()
        data object ShowRetryIndicator : UiEvent()
        data object HideRetryIndicator : UiEvent()
        data object ShowErrorAndResetAmountHandlers : UiEvent()
        data object RefreshBasket : UiEvent()
        data object ShowBasketError: UiEvent()
        data object FavoriteUpdateError: UiEvent()
        data class ShowFavoriteItemUpdate(val added: Boolean) : UiEvent()
        data class UpdateMotivationPriceView(
            val totalPrice: Price,
            val targetPrice: Price
        ) : UiEvent()

        data class UpdateBasketItem(
            val update: ShopState.BasketUpdateData
        ) : UiEvent()

        data class ShowFavoritesBottomSheetForProduct(
            val product: Product,
            val numberOfLists: Int
        ) : UiEvent()
    }

    /**
     * This falls back to an empty list whenever no Content is loaded, so favorite updates can
     * still run before data arrives.
     */
    private val currentProducts: List<ProductCompound>
        get() = (mutableStateFlow.value as? ViewState.Content)?.data?.products.orEmpty()

    /**
     * A reload keeps existing Content visible instead of switching back to Loading;
     * refreshBasketIfNeeded decides this before the request starts.
     */
    fun loadAlternatives(productId: String) {
        launch {
            refreshBasketIfNeeded()

            runAsync<AlternativeProductsSummary>(
                block = {
                    getAlternativeProductsSummary.loadAlternatives(productId)
                },
                onSuccess = { result ->
                    mutableStateFlow.setStateValue(
                        ViewState.Content(
                            result
                        )
                    )
                },
                onError = { error, rawError ->
                    Logger2.logErrorDetails(rawError, "ShopAlternativeProductsViewModel@loadData")
                    handleLoadError(error)
                })
            // This runs after runAsync returns, whichever callback ran, so a retry indicator shown
            // by refreshBasketIfNeeded is hidden on both success and failure.
            eventFlow.emitSuspend(UiEvent.HideRetryIndicator)
        }
    }

    /**
     * Basket updates are folded into the loaded summary; the two failure states only notify the
     * screen.
     */
    fun onBasketStateChanged(basketState: BasketState) {
        launch {
            when (basketState) {
                is BasketState.Basket -> {
                    val basketStateData = basketState.basketStateData

                    val currentState = state.value
                    // Without loaded data there is nothing to merge, so a basket update that
                    // arrives before Content is dropped rather than queued.
                    if (currentState !is ViewState.Content)
                        return@launch

                    val minDelivery = basketStateData.minDelivery

                    // The motivation price view gets an update only when the basket has a minimum
                    // delivery; for example, a total of 12 against a minimum of 20 sends both
                    // prices.
                    if (minDelivery != null) {
                        eventFlow.emitSuspend(
                            UiEvent.UpdateMotivationPriceView(
                                totalPrice = basketStateData.basketSummary.totalPrice,
                                targetPrice = minDelivery.minimumOrderAmount
                            )
                        )
                    }

                    // The enrichment works on the Content captured above, and its result replaces
                    // the whole state with a new Content.
                    runAsync<AlternativeProductsSummary>(
                        block = {
                            mergeAlternativeProductsSummaryWithBasketStateData.enrichBasketItems(
                                currentState.data,
                                basketStateData
                            )
                        },
                        onSuccess = { result ->
                            mutableStateFlow.setStateValue(ViewState.Content(result))
                        },

                        onError = { error, rawError ->
                            handleLoadError(error)
                            Logger2.logWarning("Failed to merge alternativeProductsData with basketOverview. ${rawError.getFullMessage()} ${rawError.cause}")
                        }
                    )
                }

                is BasketState.SyncFailure -> {
                    // A failed basket sync leaves the screen state unchanged and only reports the
                    // error.
                    eventFlow.emitSuspend(UiEvent.ShowBasketError)
                }
                is BasketState.NoBasket -> {
                    // With no basket, the screen is asked to fetch it; the state is not touched.
                    eventFlow.emitSuspend(UiEvent.RefreshBasket)

                }
            }
        }
    }

    /**
     * A cancelled load is ignored entirely. If data is already shown, it is kept and the screen is
     * told to reset its amount handlers. Otherwise NETWORK_ERROR gives NetworkError and any other
     * error gives LoadingError.
     */
    private fun handleLoadError(error: ErrorType) {
        if (error != ErrorType.CANCELED) {
            if (state.value is ViewState.Content) {
                eventFlow.emitInScope(UiEvent.ShowErrorAndResetAmountHandlers, coroutineContext)
            } else {
                mutableStateFlow.setStateValue(
                    if (error == ErrorType.NETWORK_ERROR) {
                        ViewState.NetworkError
                    } else {
                        ViewState.LoadingError
                    }
                )
            }
        }
    }

    /**
     * From LoadingError or NetworkError the state stays as it is and a retry indicator is shown.
     * From Content nothing changes. From Empty or Loading the state becomes Loading.
     */
    private fun refreshBasketIfNeeded() {
        when (state.value) {
            is ViewState.LoadingError,
            ViewState.NetworkError -> {
                eventFlow.emitInScope(UiEvent.ShowRetryIndicator, coroutineContext)
            }
            is ViewState.Content -> return
            else -> mutableStateFlow.value = ViewState.Loading
        }
    }

    /**
     * A product without a listingId emits nothing, since the basket update needs that id.
     */
    fun onBasketItemUpdate(product: Product, quantity: Int) {
        product.listingId?.let {
            launch {
                eventFlow.emitSuspend(
                    UiEvent.UpdateBasketItem(
                        ShopState.BasketUpdateData(
                            it,
                            quantity
                        )
                    )
                )
            }
        }
    }

    /**
     * This toggles the product's favorite state, passing the shown products so the updater can
     * return a changed list. Each FavoriteChange becomes exactly one UiEvent: several lists open a
     * picker sheet, add and remove update the list and report the result, NoOp reports an error,
     * and NoOpNotFavorite asks for login. Failures are only logged. The returned Job lets the
     * caller cancel or await the call.
     */
    fun loadAlternativeProducts(
        productCompound: ProductCompound,
        shopAlternativeProductsOpenedFrom: ShoppingTab
    ): Job {
        return launch {
            val product = productCompound.product
            awaitAndDispatch<FavoriteChange>(
                apiCall = { runAsyncOutcome {
                    updateFavorites.updateFavorite(
                        productId = product.id,
                        listingId = product.listingId,
                        favoriteListRelation = productCompound.favoriteListRelation,
                        subject = currentProducts
                    )
                } },
                onSuccess = {
                    val uiEvent = when (it) {
                        is FavoriteChange.ManyLists ->
                            UiEvent.ShowFavoritesBottomSheetForProduct(
                                product = product,
                                numberOfLists = it.size
                            )
                        is FavoriteChange.AddedProduct -> {
                            // Tracking is sent only when a product was added, not when it was
                            // removed.
                            tracking.refreshAlternatives(
                                BasketItemUi(
                                    id = product.id,
                                    price = product.currentPrice,
                                    isAvailable = product.hasTiers(),
                                    promoType = ProductPromoTypeResolver.resolveCatalogPromoType(
                                        product
                                    )
                                ),
                                shopAlternativeProductsOpenedFrom = shopAlternativeProductsOpenedFrom
                            )
                            // The subject returned by the updater replaces the products in the
                            // current Content.
                            updateAlternativeProducts(it.subject as List<ProductCompound>)
                            UiEvent.ShowFavoriteItemUpdate(true)
                        }
                        is FavoriteChange.RemovedProduct -> {
                            updateAlternativeProducts(it.subject as List<ProductCompound>)
                            UiEvent.ShowFavoriteItemUpdate(false)
                        }
                        is NoOp -> UiEvent.FavoriteUpdateError
                        is NoOpNotFavorite -> UiEvent.ShowLogin
                    }

                    eventFlow.emitSuspend(uiEvent)
                },
                onFailure = {
                    Logger2.logErrorDetails(it, "ShopAlternativeProductsViewModel@onFavoriteClick")
                })
        }
    }

    /**
     * Only the product list inside Content is swapped; if no Content is shown, the update is
     * dropped.
     */
    private fun updateAlternativeProducts(products: List<ProductCompound>) {
        (mutableStateFlow.value as? ViewState.Content)?.let {
            mutableStateFlow.setStateValue(
                it.copy(data = it.data.copy(products = products))
            )
        }
    }

    /**
     * The favorite list change is applied to the shown products by updateFavoriteLists and then
     * written back through updateAlternativeProducts, so it has an effect only while Content is
     * shown.
     */
    fun updateFavorite(
        listId: FavoriteListId,
        favoriteItemId: FavoriteItemId?,
        productId: String
    ) {
        updateAlternativeProducts(
            currentProducts.updateFavoriteLists(
                favoriteListId = listId,
                itemId = favoriteItemId,
                productId = productId
            )
        )
    }

    private companion object
}
