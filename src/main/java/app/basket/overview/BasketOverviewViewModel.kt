/*
 * Presents the shopping basket screen: it turns basket state changes into a BasketOverviewState
 * for rendering, and sends one-off BasketOverviewEvent values for navigation, indicators, item
 * updates and error messages. Callers push basket results in through onBasketStateChanged; the
 * view model maps them to view data and may reorder the products before storing the result in
 * basketState. Item updates, reloads and retries go out as events instead of direct calls, so the
 * basket update itself happens wherever those events are collected. A separate flow mirrors the
 * order-modification state, which is collected from construction until the view model is cleared.
 */
package app.basket.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.overview2.BasketOverviewViewData
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.HeaderItem
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.AvailableProductLineItem
import app.basket.overview2.toViewData
import app.basket.state.BasketState
import app.basket4.Violation
import app.checkout.CheckoutRefresher
import app.checkout.CheckoutStateObserver
import app.checkout4.ShopState
import app.click.debounce.emitAll
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.concurrent2.dispatchWithDefaults
import app.concurrent2.emptySuccess
import app.concurrent2.foldWithDefaults
import app.concurrent2.fromException
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.market.DeliveryMode
import app.market.LocationType
import resources.StringResources
import app.selectedmarket.ServiceSelection
import app.shop.cart.CartResetter
import app.shop.cart.ItemSelector
import app.shop.cart.ShopStateLoader
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import model.ActivityState
import model.OrderDetails
import orders.usecase.OrderFulfillmentResolver
import profile.UserProfileStore
import viewmodel.BonusViewModel

/**
 * The constructor names do not all match the types behind them, so follow the called methods
 * rather than the parameter names.
 */
internal class BasketOverviewViewModel(
    private val shopStateProvider: UserProfileStore,
    private val getOrderModifyStateFlow: CheckoutStateObserver,
    private val cancelOrderModify: CheckoutRefresher,
    private val getOrderDetails: OrderFulfillmentResolver,
    private val saveConfirmationTrackingData: ShopStateLoader,
    private val forceBasketItemLoadingUseCase: ItemSelector,
    private val dismissBasketItemsLoadingUseCase: CartResetter,
    private val getCustomerSelectedMarketFromShopState: FulfilmentResolver,
    private val checkAndSaveSelectedEComMarket: ShopInteractor,
    private val signOnSessionProvider: BonusViewModel,
) : ViewModel(), CoroutineScope {

    /**
     * Starts in Loading, so the screen shows progress until the first basket result or error
     * arrives.
     */
    private val basketState by lazy { MutableStateFlow<BasketOverviewState>(BasketOverviewState.Loading) }
    /**
     * The constructor argument is the replay count: a collector that subscribes late still gets
     * the most recent event, which may already have been handled.
     */
    private val events by lazy { MutableSharedFlow<BasketOverviewEvent>(1) }
    /**
     * Stays InactiveState until the order-modify observer started in init emits its first value.
     */
    private val marketState by lazy { MutableStateFlow<ActivityState>(ActivityState.InactiveState) }

    /**
     * Only applyItemSortOrder changes this, and it only ever moves it to BULKY_GOODS_FIRST.
     */
    private var sortOrder = ItemSortOrder.DEFAULT

    val eventFlow: SharedFlow<BasketOverviewEvent>
        get() = events.asSharedFlow()

    val basketStateFlow: StateFlow<BasketOverviewState>
        get() = basketState.asStateFlow()

    val marketStateFlow: StateFlow<ActivityState>
        get() = marketState.asStateFlow()

    /**
     * Read from the store on every access, so the value follows later address changes with no
     * caching here.
     */
    val shopInfo: LocationType
        get() = shopStateProvider.getDefaultAddress().pickupType

    val shopDetails: DeliveryMode?
        get() = shopStateProvider.getCurrentAddress()?.serviceType

    /**
     * Uses viewModelScope's context, so every launch in this class is cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    init {
        observeOrderModifyState()
    }

    /**
     * Starts two independent coroutines: one loads tracking state and one checks the user's order,
     * so neither waits on the other.
     */
    fun loadBasket() {
        launch {
            saveConfirmationTrackingData.loadState()
        }
        launch {
            // With no user id, the flow stops here after asking the UI to go to checkout, and the
            // basket state is left unchanged.
            val userId = shopStateProvider.getUserId() ?: let {
                events.emitSuspend(BasketOverviewEvent.NavigateToCheckout(needsLogin = signOnSessionProvider.isEnabled()))
                return@launch
            }
            basketState.setStateValue(BasketOverviewState.Loading)
            // On success only events are sent and the state stays Loading; the basket content
            // itself arrives later through onBasketStateChanged.
            suspend { getOrderDetails.applyPickupDelivery(userId) }.awaitAndDispatch(
                { userOrder: OrderDetails ->
                    when {
                        userOrder.canModify -> {
                            events.emitSuspend(BasketOverviewEvent.NavigateToCheckout(needsLogin = signOnSessionProvider.isEnabled()))
                        }
                        else -> {
                            // The checkout is refreshed before the event is sent, so anything
                            // handling OrderModifyNotAllowedAnymore already sees the refreshed
                            // checkout.
                            cancelOrderModify.refreshCheckout()
                            events.emitSuspend(BasketOverviewEvent.OrderModifyNotAllowedAnymore)
                        }
                    }
                },
                {
                    // Only a failed order lookup turns the screen into the LoadingError state.
                    basketState.setStateValue(BasketOverviewState.LoadingError)
                }
            )
        }
    }

    /**
     * Marks the item at position as loading, then requests an update with quantity 0 for that
     * product.
     */
    fun updateLineItem(lineItem: ProductItem, position: Int) {
        forceItemLoading(position)
        emitBasketItemUpdate(lineItem, 0)
    }

    fun notifyRetryAndReload() {
        launch {
            // Both events go out in order from one coroutine, so the retry indicator is shown
            // before the reload request.
            events.emitAll(listOf(BasketOverviewEvent.ShowRetryIndicator, BasketOverviewEvent.ReloadBasket))
        }
    }

    /**
     * The progress event is sent before the update request, and the state moves to
     * BasketIsUpdating only after both events have been emitted.
     */
    fun emitBasketItemUpdate(lineItem: ProductItem, quantity: Int) {
        launch {
            events.emitAll(
                listOf(
                    BasketOverviewEvent.ShowBasketProgressIndicator,
                    BasketOverviewEvent.UpdateBasketItem(ShopState.BasketUpdateData(lineItem.productId, quantity))
                )
            )
            basketState.setStateValue(BasketOverviewState.BasketIsUpdating)
        }
    }

    /**
     * A Basket result may still end up as Empty when both product lists are empty, as
     * updateOverview decides.
     */
    fun onBasketStateChanged(basketState: BasketState) {
        when (basketState) {
            is BasketState.Basket -> toViewData(basketState.basketStateData).updateOverview()
            is BasketState.NoBasket -> this.basketState.setStateValue(BasketOverviewState.Empty)
            is BasketState.SyncFailure -> handleBasketError(basketState.status)
        }
    }

    fun resetBasketAndReload() {
        launch {
            // A failed refresh only adds an error event; ReloadBasket is sent in every case, after
            // the refresh either way.
            suspend { cancelOrderModify.refreshCheckout() }.foldWithDefaults(onError = {
                events.emitSuspend(BasketOverviewEvent.OrderModifyCancellationError)
            })
            events.emitSuspend(BasketOverviewEvent.ReloadBasket)
        }
    }

    fun checkServiceSelection() {
        launch {
            // A success with null data counts as an empty success, and an exception thrown while
            // saving the selection is turned into a failure result instead of escaping the
            // coroutine.
            val result = when (val selection = getCustomerSelectedMarketFromShopState.loadFulfilmentSlot()) {
                is TransferResult.Success -> try {
                    (selection.data as ServiceSelection?)?.let { checkAndSaveSelectedEComMarket.refreshShop(it) }
                        ?: emptySuccess()
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(selection.status, selection.error)
            }
            // The result only matters for logging: failures are logged and nothing changes in the
            // state or events.
            dispatchWithDefaults<Any?>({ result }, onError = { _, error ->
                Logger2.logErrorDetails(error, "BasketOverviewViewModel@checkServiceSelection")
            })
        }
    }

    private fun forceItemLoading(position: Int) {
        // Does nothing unless content is showing, and it works on a snapshot taken before the
        // coroutine starts.
        val content = basketStateFlow.value as? BasketOverviewState.Content ?: return
        launch {
            dispatchWithDefaults<BasketOverviewViewData>({ forceBasketItemLoadingUseCase.select(position, content.overview) }, onSuccess = { basketOverview ->
                basketState.setStateValue(BasketOverviewState.Content(basketOverview))
            })
        }
    }

    /**
     * Same pattern as forceItemLoading, but it clears the loading marks instead of setting one.
     */
    private fun refreshBasketAfterDismiss() {
        val content = basketStateFlow.value as? BasketOverviewState.Content ?: return
        launch {
            dispatchWithDefaults<BasketOverviewViewData>({ dismissBasketItemsLoadingUseCase.reset(content.overview) }, onSuccess = { basketOverview ->
                basketState.setStateValue(BasketOverviewState.Content(basketOverview))
            })
        }
    }

    /**
     * If content is showing, it stays visible with its loading marks cleared and an error message
     * is shown. Otherwise the whole screen switches to an error state.
     */
    private fun handleBasketError(error: ErrorType) {
        launch {
            events.emitSuspend(BasketOverviewEvent.HideRetryIndicator)
            when (basketStateFlow.value) {
                is BasketOverviewState.Content -> {
                    refreshBasketAfterDismiss()
                    events.emitSuspend(
                        BasketOverviewEvent.ShowErrorAndResetAmountHandlers(
                            errorResId = when (error) {
                                // For example, NETWORK_ERROR while content is showing gives
                                // network_error_message, and any other ErrorType gives
                                // generic_error_message.
                                ErrorType.NETWORK_ERROR -> StringResources.network_error_message
                                else -> StringResources.generic_error_message
                            }
                        )
                    )
                }
                else -> when (error) {
                    ErrorType.NETWORK_ERROR -> basketState.setStateValue(BasketOverviewState.NetworkError)
                    else -> basketState.setStateValue(BasketOverviewState.LoadingError)
                }
            }
        }
    }

    /**
     * Either list being non-empty is enough for Content. For example, zero available and two
     * unavailable products still show content.
     */
    private fun BasketOverviewViewData.updateOverview() {
        basketState.setStateValue(
            when {
                notAvailableProducts.any() || availableProducts.any() -> BasketOverviewState.Content(overview = applyItemSortOrder())
                else -> BasketOverviewState.Empty
            }
        )
        // Hides the retry indicator after every successful mapping, whether the result is Content
        // or Empty.
        events.emitInScope(BasketOverviewEvent.HideRetryIndicator, coroutineContext)
    }

    private fun BasketOverviewViewData.applyItemSortOrder(): BasketOverviewViewData {
        // Once a LorneRexLimitReached violation has been seen, the order stays BULKY_GOODS_FIRST
        // for the life of this ViewModel, even after the violation goes away.
        if (violations.any { it is Violation.LorneRexLimitReached }) {
            sortOrder = ItemSortOrder.BULKY_GOODS_FIRST
        }
        return when (sortOrder) {
            ItemSortOrder.DEFAULT -> this
            // Only availableProducts is reordered; notAvailableProducts and the other fields are
            // copied as they are.
            ItemSortOrder.BULKY_GOODS_FIRST -> this.copy(availableProducts = availableProducts.sort())
        }
    }

    /**
     * Check from [availableProducts] if there exist bulky goods.
     * If matched, then move them to the top of the [availableProducts],
     * right after a leading header item.
     *
     * Output:
     * [
     *   HeaderItem,
     *   LorneRex,
     *   LorneRex,
     *   LorneRex,
     *   Goods,
     *   Goods
     * ]
     */
    private fun List<BasketOverviewItem>.sort(): List<BasketOverviewItem> {
        // The header is kept only when it is the first element; a header at any other position is
        // not placed at the top.
        val headerItem = this.firstOrNull() as? HeaderItem
        val products = filterIsInstance<AvailableProductLineItem>()
        // For example, available lines A (bulky, key 2), B and C (bulky, key 1) give the bulky
        // order C, A.
        val lorneRex = products.filter { it.product.isBulkyGood }.sortedBy { it.product.sortKey }
        val items = mutableListOf<BasketOverviewItem>().apply {
            headerItem?.let(::add)

            addAll(lorneRex)
            // Bulky lines are added a second time here with all products, which is why distinct
            // follows.
            addAll(products)
        }

        // distinct keeps the first occurrence by equals, so for header H the example gives H, C,
        // A, B.
        return items.distinct()
    }

    /**
     * Observe state of order modification. This determines if customers are modifying their orders.
     */
    private fun observeOrderModifyState() {
        launch {
            // collectLatest copies each emitted state straight into marketState; the collection
            // runs until the view model scope is cancelled.
            getOrderModifyStateFlow.observeState().collectLatest { marketState.setStateValue(it) }
        }
    }

    private enum class ItemSortOrder {
        /**
         * These [BasketOverviewItem] items are as they are.
         */
        DEFAULT,

        /**
         * Re-arrange basket item order so that bulky goods come first.
         */
        BULKY_GOODS_FIRST
    }

    /**
     * Indicate the current state of basket overview.
     */
    sealed class BasketOverviewState {

        /**
         * Basket is empty.
         */
        data object Empty : BasketOverviewState()

        /**
         * User is adding, or removing line item.
         */
        data object BasketIsUpdating : BasketOverviewState()

        /**
         * Content of [BasketOverviewState]
         */
        data class Content(val overview: BasketOverviewViewData) : BasketOverviewState()

        /**
         * Loading state
         */
        data object Loading : BasketOverviewState()

        /**
         * Error state.
         */
        data object LoadingError : BasketOverviewState()

        /**
         * Network error state.
         */
        data object NetworkError : BasketOverviewState()
    }

    /**
     * Basket overview events. This helps to track ongoing user actions.
     */
    sealed class BasketOverviewEvent {

        /**
         * Sent after each successful mapping and at the start of each basket error.
         */
        data object HideRetryIndicator : BasketOverviewEvent()

        /**
         * needsLogin comes from signOnSessionProvider.isEnabled() at the moment the event is
         * created.
         */
        data class NavigateToCheckout(val needsLogin: Boolean) : BasketOverviewEvent()

        data object OrderModifyNotAllowedAnymore : BasketOverviewEvent()

        data object OrderModifyCancellationError : BasketOverviewEvent()

        data object ReloadBasket : BasketOverviewEvent()

        /**
         * errorResId is a string resource chosen by handleBasketError from the ErrorType.
         */
        data class ShowErrorAndResetAmountHandlers(val errorResId: Int) : BasketOverviewEvent()

        data object ShowBasketProgressIndicator : BasketOverviewEvent()

        data object ShowRetryIndicator : BasketOverviewEvent()

        /**
         * Carries the product id and target quantity; updateLineItem always sends quantity 0.
         */
        data class UpdateBasketItem(val update: ShopState.BasketUpdateData) : BasketOverviewEvent()
    }

    private companion object
}
