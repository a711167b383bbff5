/*
 * Drives a product details screen. It loads one product together with the ids of the user's
 * favorite lists, publishes the outcome as a ViewState flow, and sends one-off UiEvents for the
 * screen to act on. Basket changes come in through onBasketStateChanged, which updates the
 * minimum-order banner and the item count, then re-decorates the shown product with basket data.
 * Favorite toggles on the main product and on its recommendations go to their updaters, and each
 * FavoriteChange outcome becomes a state copy, an event, or both. Most handlers act only while the
 * state is Content, so a successful loadProductDetails must come first.
 */
package shop.productdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.Price
import app.basket.state.BasketState
import app.wishlist.BasketItemUi
import app.checkout4.ShopState.BasketUpdateData
import app.basket4.BasketStateData
import app.click.debounce.emitAll
import app.click.debounce.emitAllInScope
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import app.concurrent2.ConcurrentRunners
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.mapSuccess
import app.concurrent2.mapIfSuccessAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.concurrent2.runAsyncSuspend
import app.favorite.AbstractFavoriteUpdater.FavoriteChange
import app.favorite.AbstractFavoriteUpdater.FavoriteChange.AddedProduct
import app.favorite.AbstractFavoriteUpdater.FavoriteChange.ManyLists
import app.favorite.AbstractFavoriteUpdater.FavoriteChange.RemovedProduct
import app.favorite.AbstractFavoriteUpdater.NoOp
import app.favorite.AbstractFavoriteUpdater.NoOpNotFavorite
import app.favorite.updateFavoriteLists
import app.favorite.updateFavoriteStatus
import app.favorite.LoadAllItemsUseCase
import app.favorite.ProductDetailsFavoriteUpdater
import app.favorite.ProductListFavoriteUpdater
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.FavoriteProduct
import app.fulfillment.OrderTypeChecker
import app.logging2.Logger2
import app.market.DeliveryMode
import app.product3.ProductDetailsCompound
import app.productdetails.ProductDetailsTracker
import app.productdetails2.ProductItemDecorator
import app.productdetails2.ProductLoader
import app.tracking.adobe.ProductPromoTypeResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import profile.UserProfileStore
import shop.catalog.Product
import shop.catalog.ProductCompound

class ShopProductDetailsViewModel(
    private val productId: String,
    private val getDetails: ProductLoader,
    private val updateFavoriteRecommendations: ProductListFavoriteUpdater,
    private val updateFavoriteProductDetails: ProductDetailsFavoriteUpdater,
    private val getFavoriteLists: LoadAllItemsUseCase,
    private val mergeCompoundProductDetailsWithBasketOverview: ProductItemDecorator,
    private val shopStateProvider: UserProfileStore,
    private val isAValidServiceTypeSelected: OrderTypeChecker,
    private val tracking: ProductDetailsTracker,
) : ViewModel(), CoroutineScope {

    /**
     * Reusing viewModelScope's context makes every bare launch in this class run in that scope, so
     * the coroutines are cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Created with no replay and no buffer. An emit with no collector is dropped, and with
     * collectors it suspends until each one has received the event.
     */
    private val events = MutableSharedFlow<UiEvent>()
    /**
     * Starts as Loading until the first load finishes.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * Holds the quantity of this product in the basket, taken from the matching basket entry. When
     * the product is not in the basket, the previous value stays.
     */
    private val retryCountState = MutableStateFlow(0)
    /**
     * Ids of the user's favorite lists from the last successful load. Its size is sent as
     * numberOfLists with the favorites bottom sheet.
     */
    private var basketItems: List<FavoriteListId> = emptyList()
    /**
     * Replaced with the loaded product's recommendations on every successful load. It is cleared
     * first, so a product with null recommendations leaves it empty.
     */
    private val recommendedItems = mutableListOf<ProductCompound>()

    val state: StateFlow<ViewState>
        get() = mutableState.asStateFlow()

    val retryCount: StateFlow<Int>
        get() = retryCountState.asStateFlow()

    val eventsFlow: SharedFlow<UiEvent>
        get() = events.asSharedFlow()

    /**
     * Evaluated on every read, with nothing cached.
     */
    val isValidServiceType: Boolean
        get() = isAValidServiceTypeSelected.isDeliveryOrPickup()

    /**
     * Only a Content state is re-decorated, and the product used is the one in the state when this
     * is called. On success, the state becomes the decorated product with the basket's service
     * type. On failure, the error is logged and a full reload runs instead.
     */
    private fun emitBasketUpdate(basket: BasketStateData) {
        mutableState.value.let { currentState ->
            when (currentState) {
                is ViewState.Content -> launch {
                    awaitAndDispatch<ProductDetailsCompound>(
                        apiCall = {
                            mergeCompoundProductDetailsWithBasketOverview.loadDecoratedProduct(
                                product = currentState.product,
                                basket = basket
                            )
                        },
                        onSuccess = {
                            setStateValue(mutableState, ViewState.Content(it, basket.serviceType))
                        },
                        onFailure = {
                            Logger2.logErrorDetails(
                                error = it,
                                tag = "ShopProductDetailsViewModel@refreshStateWithNewBasketData"
                            )
                            loadProductDetails()
                        }
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * All three branches run in one launched coroutine, so the events inside a branch are sent in
     * order.
     */
    fun onBasketStateChanged(basketState: BasketState) {
        launch {
            when (basketState) {
                is BasketState.NoBasket -> {
                    // With no basket, the screen shows the loading error, and any retry indicator
                    // is hidden.
                    setStateValue(mutableState, ViewState.LoadingError(productId))
                    events.emitSuspend(UiEvent.HideRetryIndicator)
                }

                is BasketState.Basket -> {
                    val basket = basketState.basketStateData
                    // The banner event is sent only when the basket has a minimum delivery amount.
                    // It pairs the basket total with that minimum.
                    basket.minDelivery?.let {
                        events.emitSuspend(
                            UiEvent.UpdateMotivationPriceView(
                                totalPrice = basket.basketSummary.totalPrice,
                                targetPrice = it.minimumOrderAmount
                            )
                        )
                    }
                    // The product is matched by id against the basket's available products. The
                    // first match is used.
                    val basketProduct = basket.availableProducts.firstOrNull {
                        it.productId == productId
                    }
                    // For example, a basket entry for this product with itemCount 3 makes
                    // retryCount 3.
                    basketProduct?.let { setStateValue(retryCountState, it.itemCount) }
                    // This does nothing unless the state is already Content.
                    emitBasketUpdate(basket)
                }

                is BasketState.SyncFailure -> {
                    // A sync failure shows the loading error, then sends two events in this order:
                    // hide the retry indicator, then show the basket error.
                    setStateValue(mutableState, ViewState.LoadingError(productId))
                    events.emitAll(
                        value = listOf(
                            UiEvent.HideRetryIndicator,
                            UiEvent.ShowBasketError
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps a recommendation favorite outcome onto the screen. For the added and removed cases, the
     * change's subject is read as the updated recommendation list, and it replaces the
     * recommendations of the Content captured by the caller.
     */
    private suspend fun handleActionResult(
        actionResult: FavoriteChange,
        content: ViewState.Content,
        product: Product
    ) = when (actionResult) {
        is AddedProduct -> {
            // The confirmation event is sent before the state changes.
            events.emitSuspend(UiEvent.ShowFavoriteItemUpdate(added = true))
            val latestRelatedProducts = actionResult.subject as List<ProductCompound>
            setStateValue(
                mutableState,
                content.copy(
                    product = content.product.copy(
                        recommendedProducts = latestRelatedProducts
                    )
                )
            )
            // Only an addition is tracked. The entry is built from the tapped recommendation, and
            // its isAvailable comes from hasTiers.
            tracking.trackProductUpdates(
                updates = listOf(
                    BasketItemUi(
                        id = product.id,
                        price = product.currentPrice,
                        isAvailable = product.hasTiers(),
                        promoType = ProductPromoTypeResolver.resolveCatalogPromoType(product)
                    )
                ))
        }
        is RemovedProduct -> {
            events.emitSuspend(UiEvent.ShowFavoriteItemUpdate(added = false))
            val latestRelatedProducts = actionResult.subject as List<ProductCompound>
            // A removal updates the recommendations the same way but sends no tracking.
            mutableState.value = content.copy(
                product = content.product.copy(
                    recommendedProducts = latestRelatedProducts
                )
            )
        }
        is ManyLists -> {
            // The bottom sheet receives the count of favorite lists from the last load.
            events.emitSuspend(
                UiEvent.ShowFavoritesBottomSheetForProduct(
                    product = product,
                    numberOfLists = basketItems.size
                )
            )
        }
        is NoOp -> {
            // NoOp is shown as a favorite update error.
            events.emitSuspend(UiEvent.FavoriteUpdateError)
        }
        is NoOpNotFavorite -> {
            // NoOpNotFavorite asks the screen to show login.
            events.emitSuspend(UiEvent.ShowLogin)
        }
    }

    /**
     * Toggles the favorite state of the main product. The current product is passed as the
     * subject, so an added or removed result carries the whole updated ProductDetailsCompound,
     * which replaces the product in the captured Content. Outside Content, the call is ignored.
     */
    fun onProductDetailsChanged(detail: ProductDetailsCompound) {
        mutableState.value.let { state ->
            when (state) {
                is ViewState.Content -> launch {
                    awaitAndDispatch<FavoriteChange>(
                        apiCall = {
                            TransferResult.runAsyncSuspend {
                            updateFavoriteProductDetails.updateFavorite(
                                productId = detail.productId,
                                listingId = detail.listingId,
                                favoriteListRelation = detail.favoriteListRelation,
                                subject = state.product
                            )
                            }
                        },
                        onSuccess = { favoriteResult ->
                            launch {
                                // The outcome is handled in a new coroutine launched from
                                // onSuccess.
                                when (favoriteResult) {
                                    is AddedProduct -> {
                                        events.emitSuspend(
                                            UiEvent.ShowFavoriteItemUpdate(added = true)
                                        )
                                        // The subject is the updated main product, and it replaces
                                        // the product in the captured state.
                                        val updatedFavoriteProduct =
                                            favoriteResult.subject as ProductDetailsCompound
                                        mutableState.value =
                                            state.copy(product = updatedFavoriteProduct)
                                        // For tracking, isAvailable comes from the incoming
                                        // detail, while the id, price and promo type come from the
                                        // updated product.
                                        tracking.trackProductUpdates(
                                            listOf(
                                                BasketItemUi(
                                                    id = updatedFavoriteProduct.productId,
                                                    price = updatedFavoriteProduct.currentPrice,
                                                    isAvailable = detail.hasTiers,
                                                    promoType = ProductPromoTypeResolver
                                                        .resolveCompoundPromoType(
                                                            updatedFavoriteProduct
                                                        )
                                                )
                                            )
                                        )
                                    }
                                    is RemovedProduct -> {
                                        events.emitSuspend(
                                            UiEvent.ShowFavoriteItemUpdate(
                                                added = false
                                            )
                                        )
                                        mutableState.value = state.copy(
                                            product = favoriteResult.subject
                                                    as ProductDetailsCompound
                                        )
                                    }
                                    is ManyLists -> {
                                        // The bottom sheet needs a Product, so the incoming detail
                                        // is converted with toDetails.
                                        events.emitSuspend(
                                            UiEvent.ShowFavoritesBottomSheetForProduct(
                                                product = detail.toDetails(),
                                                numberOfLists = basketItems.size
                                            )
                                        )
                                    }
                                    is NoOp -> {
                                        events.emitSuspend(UiEvent.FavoriteUpdateError)
                                    }
                                    is NoOpNotFavorite -> {
                                        events.emitSuspend(UiEvent.ShowLogin)
                                    }
                                }
                            }
                        },
                        onFailure = {
                            events.emitSuspend(UiEvent.FavoriteUpdateError)
                            Logger2.logErrorDetails(
                                it,
                                "ShopProductDetailsViewModel@onFavoriteProductDetail"
                            )
                        }
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Toggles the favorite state of one recommended product. The current recommendation list is
     * the subject, or an empty list when it is null. handleActionResult receives the outcome
     * together with the tapped product for tracking and the bottom sheet. Outside Content, nothing
     * happens.
     */
    fun onRecommendationFavorite(productCompound: ProductCompound) {
        mutableState.value.let { state ->
            when (state) {
                is ViewState.Content -> launch {
                    awaitAndDispatch<FavoriteChange>(
                        apiCall = {
                            TransferResult.runAsyncSuspend {
                            updateFavoriteRecommendations.updateFavorite(
                                productId = productCompound.product.id,
                                listingId = productCompound.product.listingId,
                                favoriteListRelation = productCompound.favoriteListRelation,
                                subject = state.product.recommendedProducts.orEmpty()
                            )
                            }
                        },
                        onSuccess = { handleActionResult(it, state, productCompound.product) },
                        onFailure = {
                            events.emitSuspend(UiEvent.FavoriteUpdateError)
                            Logger2.logErrorDetails(
                                it,
                                "ShopProductDetailsViewModel@onRecommendationFavorite"
                            )
                        }
                    )
                }
                else -> {}
            }
        }
    }

    fun refreshBasket() {
        // Asks the screen to show the retry indicator and refresh basket data, then reloads the
        // details.
        events.emitAllInScope(
            states = listOf(UiEvent.ShowRetryIndicator, UiEvent.RefreshBasketData),
            coroutineContext = coroutineContext
        )
        loadProductDetails()
    }

    /**
     * Without a listingId, no basket update event is sent.
     */
    fun updateBasketItem(product: Product, quantity: Int) {
        product.listingId?.let { listingId ->
            events.emitInScope(
                UiEvent.UpdateBasketItem(BasketUpdateData(listingId, quantity)),
                coroutineContext = coroutineContext
            )
        }
    }

    /**
     * Applies a favorite change that came from outside this screen. When productId is the main
     * product's id, the main product's favorite status is updated. Otherwise, the change is
     * applied to the matching entry in the recommendations. The current serviceType is kept either
     * way, and the call is ignored outside Content.
     */
    fun updateFavoriteStatus(
        favoriteListId: FavoriteListId,
        itemId: FavoriteItemId?,
        productId: String
    ) {
        mutableState.value.let { state ->
            if (state !is ViewState.Content) {
                return
            }
            if (state.product.productId == productId) {
                setStateValue(
                    mutableState,
                    ViewState.Content(
                        product = state.product.updateFavoriteStatus(
                            favoriteListId = favoriteListId,
                            favoriteItemId = itemId,
                            productId = productId,
                        ),
                        serviceType = state.serviceType
                    )
                )
            } else {
                // Null recommendations stay null. Otherwise the list is rebuilt through
                // updateFavoriteLists.
                val updatedRecommendations = state.product.recommendedProducts?.let {
                    it.updateFavoriteLists(
                        favoriteListId,
                        itemId,
                        productId,
                    )
                }
                setStateValue(
                    mutableState,
                    ViewState.Content(
                        product = state.product.copy(recommendedProducts = updatedRecommendations),
                        serviceType = state.serviceType
                    )
                )
            }
        }
    }

    /**
     * Loads the product and the favorite list ids in one launched coroutine. The result becomes
     * Content, NetworkError or LoadingError.
     */
    fun loadProductDetails() {
        launch {
            // An error state is left on screen during a retry. Only other states switch to
            // Loading. For example, from NetworkError the screen keeps its error view until the
            // new result arrives.
            if (mutableState.value !is ViewState.NetworkError &&
                mutableState.value !is ViewState.LoadingError
            ) {
                setStateValue(mutableState, ViewState.Loading)
            }
            // The product load and the favorite-list load are started as a pair. The fold then
            // takes the combined result.
            ConcurrentRunners.runPair(
                f1 = { getDetails.loadProduct(productId) },
                f2 = {
                    // Failing to load the favorite lists falls back to no lists
                    getFavoriteLists
                        .loadAll()
                        .mapIfSuccessAsync { failure ->
                            emptyList<FavoriteProduct>()
                        }
                        .mapSuccess<List<FavoriteProduct>> { list ->
                            list.map { it.id }
                        }
                }
            ).fold(
                success = {
                    it as Pair<ProductDetailsCompound, List<FavoriteListId>>
                    basketItems = it.second
                    recommendedItems.clear()
                    it.first.recommendedProducts?.let { list -> recommendedItems.addAll(list) }
                    setStateValue(
                        mutableState,
                        ViewState.Content(
                            product = it.first,
                            serviceType = shopStateProvider.getDefaultAddress().serviceType
                        )
                    )
                    tracking.trackProductView(it.first)
                },
                failure = { errorType, throwable ->
                    when (errorType) {
                        // Timeout and network errors become NetworkError without logging. Every
                        // other error type is logged and becomes LoadingError.
                        ErrorType.TIMEOUT_ERROR, ErrorType.NETWORK_ERROR -> setStateValue(
                            mutableState,
                            ViewState.NetworkError(productId)
                        )
                        else -> {
                            Logger2.logErrorDetails(throwable, "ShopProductDetailsViewModel")
                            setStateValue(mutableState, ViewState.LoadingError(productId))
                        }
                    }
                    events.emitInScope(UiEvent.HideRetryIndicator, coroutineContext)
                }
            )
        }
    }

    /**
     * One-off instructions for the screen, sent through eventsFlow.
     */
    sealed class UiEvent {
        /**
         * Carries the listing id and the requested quantity for the basket update.
         */
        data class UpdateBasketItem(val update: BasketUpdateData) : UiEvent()
        data object ShowRetryIndicator : UiEvent()
        data object RefreshBasketData : UiEvent()
        data object ShowBasketError : UiEvent()
        data object HideRetryIndicator : UiEvent()
        data object ShowLogin : UiEvent()
        data object FavoriteUpdateError : UiEvent()
        /**
         * Carries the basket total and the minimum order amount for the banner.
         */
        data class UpdateMotivationPriceView(
            val totalPrice: Price,
            val targetPrice: Price,
        ) : UiEvent()
        data class ShowFavoritesBottomSheetForProduct(
            val product: Product,
            val numberOfLists: Int
        ) : UiEvent()
        /**
         * A true value confirms an addition, and false confirms a removal.
         */
        data class ShowFavoriteItemUpdate(val added: Boolean) : UiEvent()
    }

    /**
     * Screen states published through state. Content is the only state in which the favorite and
     * basket handlers act.
     */
    sealed class ViewState {
        data object Loading : ViewState()
        data class Content(
            val product: ProductDetailsCompound,
            val serviceType: DeliveryMode
        ) : ViewState()
        /**
         * Both error states are built with this screen's productId.
         */
        data class LoadingError(val listingId: String) : ViewState()
        data class NetworkError(val listingId: String) : ViewState()
    }
}
