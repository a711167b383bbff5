/*
 * Drives the orders screen. loadData asks the cart loader for the order id under modification and
 * maps the result to Success or a failure state. refresh resets to Loading, reloads and emits a
 * ReloadData event. State and events live in lazily created flows that are exposed read-only.
 */
package orders.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CartLoader
import app.click.debounce.emitSuspend
import app.address.text.OrderId
import app.concurrent2.fold
import app.dispatchers.ErrorType
import app.logging2.Logger2
import app.orders.flow.ClosedOrdersFlowProvider
import app.orders.flow.OpenOrdersFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class OrdersViewModel(
    getPaginatedClosedOrders: ClosedOrdersFlowProvider,
    getPaginatedOpenOrders: OpenOrdersFlowProvider,
    getOrderIdInOrderModify: CartLoader
) : ViewModel(), CoroutineScope {
    /**
     * Work from loadData and refresh runs in viewModelScope, so it is cancelled when the ViewModel
     * is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val orderIdInOrderModify = getOrderIdInOrderModify

    val closedOrders = getPaginatedClosedOrders.getClosedOrders()

    val openOrders = getPaginatedOpenOrders.getOpenOrders()

    private val eventsFlow by lazy { createEvents() }

    private val stateFlow by lazy { createState() }

    val sharedEvents: SharedFlow<OrdersEvent> get() = eventsFlow.asSharedFlow()

    val uiState: StateFlow<OrdersState> get() = stateFlow.asStateFlow()

    internal companion object

    private fun createEvents(): MutableSharedFlow<OrdersEvent> {
        // With no replay or extra buffer, an event emitted while nobody collects is dropped.
        return MutableSharedFlow()
    }

    private fun createState(): MutableStateFlow<OrdersState> {
        return MutableStateFlow(OrdersState.Loading)
    }

    /**
     * NETWORK_ERROR and TIMEOUT_ERROR become NetworkFailure; every other ErrorType becomes
     * LoadingFailure.
     */
    private fun mapErrorToState(error: ErrorType) {
        stateFlow.value = when (error) {
            ErrorType.NETWORK_ERROR,
            ErrorType.TIMEOUT_ERROR -> OrdersState.NetworkFailure
            else -> OrdersState.LoadingFailure
        }
    }

    fun loadData() {
        launch {
            // A null id still yields Success, meaning no order is being modified.
            orderIdInOrderModify.load().fold(
                success = { orderId ->
                    stateFlow.value = OrdersState.Success(orderId as OrderId?)
                },
                failure = { error, value ->
                    Logger2.logErrorDetails(
                        error = value,
                        tag = "OrdersViewModel@loadData"
                    )
                    mapErrorToState(error)
                }
            )
        }
    }

    fun refresh() {
        // Loading is set before the reload starts, so uiState drops its old result until the new
        // one arrives.
        stateFlow.value = OrdersState.Loading
        loadData()
        launch {
            eventsFlow.emitSuspend(OrdersEvent.ReloadData)
        }
    }
}
