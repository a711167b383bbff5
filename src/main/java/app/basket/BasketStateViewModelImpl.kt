/*
 * Mirrors the provider's basket data into a basket state flow and batches basket item changes
 * before posting them. Single updates and lists are appended to a pending list. After 800 ms
 * without new additions, the list is reduced to one entry per listing key. It is posted only if it
 * differs from the last posted batch and more than 800 ms have passed since that post. A failed
 * post or loader call sets a sync failure state, and a resource conflict also triggers a refresh.
 * load() must run before any of this happens.
 */
package app.basket

import androidx.lifecycle.viewModelScope
import app.basket.state.BasketState
import app.basket4.BasketStateData
import app.basket4.ReachState
import app.checkout4.ShopState
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.success
import app.concurrent2.fromException
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.mappers.FlowCollectors
import app.logging2.Logger2
import basket.BasketStateProvider
import app.shop.cart.ShopStateLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BasketStateViewModelImpl(
    private val basketStateProvider: BasketStateProvider,
    private val saveConfirmationTrackingData: ShopStateLoader,
) : BasketStateViewModel() {

    private companion object

    /**
     * The first flow holds the exposed state, the second holds pending updates, and the third
     * holds the last batch that was posted.
     */
    private val _basketStateFlow by lazy { MutableStateFlow<BasketState>(BasketState.NoBasket) }
    private val _updatesFlow by lazy { MutableStateFlow<List<ShopState.BasketUpdateData>>(emptyList()) }
    private val _itemsFlow by lazy { MutableStateFlow<List<ShopState.BasketUpdateData>>(emptyList()) }

    /**
     * Starts at 0, so the first batch always passes the throttle check.
     */
    private var lastUpdateTimeMillis: Long = 0

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * With a last post at 10_000 ms, this is false at 10_800 and true from 10_801.
     */
    private fun isThrottleElapsed(): Boolean {
        return lastUpdateTimeMillis + 800L < System.currentTimeMillis()
    }

    private fun observeBasketState() = launch {
        FlowCollectors.collectStateFlow(viewModelScope, basketStateProvider.basketStateData() as StateFlow<BasketStateData?>, ::updateBasketStateOnChanges)
    }

    /**
     * A null value maps to NoBasket, and any other value is wrapped in Basket.
     */
    private fun updateBasketStateOnChanges(basketStateData: BasketStateData?) {
        _basketStateFlow.setStateValue(
            basketStateData
                ?.let(BasketState::Basket)
                ?: BasketState.NoBasket
        )
    }

    /**
     * Only a resource conflict triggers a provider refresh; other errors are only shown and logged
     * by the caller.
     */
    private fun handleFetchError(error: ErrorType) {
        if (error == ErrorType.RESOURCE_CONFLICT) {
            launch { awaitAndDispatch<Any?>(apiCall = { basketStateProvider.refreshBasketState() }) }
        }
    }

    /**
     * Compares entries by position, so the same entries in a new order still count as a change.
     */
    private fun hasItemsChanged(updates: List<ShopState.BasketUpdateData>): Boolean {
        return if (_itemsFlow.value.isEmpty() && updates.isEmpty()) false
        else if (_itemsFlow.value.size != updates.size) true
        else _itemsFlow.value.indices.any { index -> _itemsFlow.value[index] != updates[index] }
    }

    /**
     * For [A1, B1, A2] the map gives [A2, B1, A2], and toSet then removes the repeat while keeping
     * first-seen order, giving [A2, B1].
     */
    private fun distinctUpdatesByListingKey(updates: List<ShopState.BasketUpdateData>): List<ShopState.BasketUpdateData> {
        return updates
            .map {
                // keeps only the latest update for each listing
                val listings = updates.filter { item -> item.listingKey == it.listingKey }
                listings.last()
            }
            .toSet()
            .toList()
    }

    private fun processBasketUpdates(updates: List<ShopState.BasketUpdateData>) {
        // Runs in its own coroutine so the debounced collector is not blocked while the post is in
        // flight.
        launch {
            // a successful post continues with the loader's result, a failure keeps its error
            val result = when (val postResult = basketStateProvider.postBasketUpdates(updates)) {
                is TransferResult.Success -> try {
                    // A null loader result is treated as success, and an exception from the loader
                    // becomes a failure.
                    saveConfirmationTrackingData.loadState() ?: TransferResult.success(Unit)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(postResult.status, postResult.error)
            }
            // Success does nothing; a failure updates state and logs.
            result.fold({}) { errorType, ex ->
                handleFetchError(errorType)
                _basketStateFlow.setStateValue(BasketState.SyncFailure(errorType, ex))
                Logger2.logErrorDetails(ex, "BasketStateViewModelImpl@processBasketUpdates")
            }
        }
    }

    private fun collectDebouncedUpdates() {
        launch {
            _updatesFlow
                .debounce(800L)
                .map(::distinctUpdatesByListingKey)
                .collect { items ->
                    if (isThrottleElapsed()) _itemsFlow.setStateValue(emptyList())

                    // When a batch is rejected, the pending list is not cleared, so later updates
                    // are added to it and deduplicated together.
                    if (shouldUpdateItems(items)) {
                        processBasketUpdates(items)
                        _itemsFlow.setStateValue(items)

                        lastUpdateTimeMillis = System.currentTimeMillis()
                        _updatesFlow.setStateValue(emptyList())
                    }
                }
        }
    }

    private fun shouldUpdateItems(updates: List<ShopState.BasketUpdateData>): Boolean {
        return (hasItemsChanged(updates) && isThrottleElapsed() && updates.isNotEmpty())
    }

    override fun refreshBasket() {
        launch {
            // The fetch result is not inspected here.
            awaitAndDispatch<Any?>(apiCall = { basketStateProvider.fetchBasketState() })
        }
    }

    /**
     * Each call launches another observer and another collector.
     */
    override fun load() {
        observeBasketState()
        collectDebouncedUpdates()
    }

    override fun refreshBasketState(onCompleteAction: () -> Unit) {
        launch {
            suspend { basketStateProvider.refreshBasketState() }.runAsync { errorType, ex ->
                _basketStateFlow.setStateValue(BasketState.SyncFailure(errorType, ex))
                Logger2.logErrorDetails(ex, "BasketStateViewModelImpl@refreshBasketState")
            }
        }.invokeOnCompletion { launch { onCompleteAction() } }
    }

    override fun resetLoading() {
        // Clearing the remembered batch makes the next non-empty batch count as changed.
        _itemsFlow.setStateValue(emptyList())
    }

        override fun updateBasketItem(basketUpdate: ShopState.BasketUpdateData) {
        _updatesFlow.setStateValue(_updatesFlow.value + basketUpdate)
    }

    override fun addBasketUpdates(basketUpdates: List<ShopState.BasketUpdateData>) {
        _updatesFlow.setStateValue(
            _updatesFlow.value + basketUpdates
        )
    }

    /**
     * Each read builds a new shared flow; it starts on its first subscriber and falls back to
     * NotReached(0) when there is no basket data.
     */
    override val reachState: StateFlow<ReachState>
        get() = basketStateProvider
            .basketStateData()
            .map { it as BasketStateData? }
            .map { basketStateData -> basketStateData?.let(ReachState.Companion::fromBasketStateData) ?: ReachState.NotReached(0) }
            .stateIn(
                scope = CoroutineScope(coroutineContext),
                started = SharingStarted.Lazily,
                initialValue = ReachState.NotReached(0)
            )

    override val basketState: StateFlow<BasketState> = _basketStateFlow.asStateFlow()
}
