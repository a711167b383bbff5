package app.ordermodify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.concurrent2.ConcurrentRunners
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.click.debounce.postEvent
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.market5.SelectedMarketLoader
import app.selectedmarket.SelectedMarket
import app.shop3.MarketSelector
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Exposes the selected market and the order-modify flag as UI state, and a one-shot cancel event;
 * launched work runs in the ViewModel's scope.
 */
class OrderModifyViewModel(
    private val getSelectedStationaryMarketDetailsUseCase: SelectedMarketLoader,
    private val getSelectedEComMarketDetailsUseCase: MarketSelector,
    private val isInOrderModify: CheckoutAvailabilityChecker,
    private val cancelOrderModifyUseCase: CheckoutRefresher,
) : ViewModel(), CoroutineScope {

    /**
     * Job of the market load started last; replaceLoadJob swaps it. cancelOrderModify launches
     * outside it, so a new load never cancels a cancel request.
     */
    private var loadJob: Job? = null

    /**
     * Remembers what setUiState last posted so that an equal state is not posted twice.
     */
    private var lastPostedState: OrderModifyUiState? = null

    /**
     * Borrows viewModelScope's context, so every launch here is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext by lazy { viewModelScope.coroutineContext }

    private val mutableStateLazy = lazy { createMutableState() }

    /**
     * The LiveData is created on first access, by either reading state or the first setUiState
     * call, and both share the same instance.
     */
    private val stateLazy = lazy { getMutableState() }
    val state: LiveData<OrderModifyUiState> by stateLazy

    private val mutableActions = MutableLiveData<Event<OrderModifyAction>>()
    val actions: LiveData<Event<OrderModifyAction>> = mutableActions

    /**
     * On success, posts OrderModifyCanceled as an Event on actions. On failure, it only logs and
     * changes no UI state.
     */
    fun cancelOrderModify() {
        launch {
            awaitAndDispatch<Any?>(
                apiCall = { cancelOrderModifyUseCase.refreshCheckout() as TransferResult },
                onSuccess = { mutableActions.postEvent(OrderModifyAction.OrderModifyCanceled) },
                onFailure = { transferError: TransferError ->
                    Logger2.logError(transferError._message, transferError.cause)
                },
            )
        }
    }

    /**
     * The forStationary flag picks which market source to query; both paths also run the same
     * order-modify check. onCompleteAction runs after content, not-found or other errors, but not
     * after a canceled load.
     */
    fun load(
        forStationary: Boolean,
        onCompleteAction: () -> Unit = { },
    ) {
        // Loading is set before the new job replaces the old one. Because Loading is a single
        // object, calling load again while loading posts nothing new.
        setUiState(OrderModifyUiState.LoadingState2)

        if (forStationary) {
            loadStationaryMarket(onCompleteAction)
        } else {
            loadEComMarket(onCompleteAction)
        }
    }

    private fun loadEComMarket(onCompleteAction: () -> Unit) {
        replaceLoadJob(
            launch {
                // The market lookup and the order-modify check are combined into one result.
                // Success yields a Pair of market and flag; failure yields an error type and a
                // TransferError.
                ConcurrentRunners.runPair(
                    f1 = { getSelectedEComMarketDetailsUseCase.selectMarket() },
                    f2 = { isInOrderModify.check() },
                ).fold(
                    success = { result ->
                        @Suppress("UNCHECKED_CAST")
                        postContentAndRun(result as Pair<SelectedMarket, Boolean>, onCompleteAction)
                    },
                    failure = { errorType, error ->
                        handleResult(errorType, error, onCompleteAction)
                    }
                )
            }
        )
    }

    private fun loadStationaryMarket(onCompleteAction: () -> Unit) {
        replaceLoadJob(
            launch {
                // This does the same as loadEComMarket but reads the stationary market through
                // function references.
                ConcurrentRunners.runPair(
                    f1 = getSelectedStationaryMarketDetailsUseCase::loadSelectedMarket,
                    f2 = isInOrderModify::check,
                ).fold(
                    success = { result ->
                        @Suppress("UNCHECKED_CAST")
                        postContentAndRun(result as Pair<SelectedMarket, Boolean>, onCompleteAction)
                    },
                    failure = { errorType, error ->
                        handleResult(errorType, error, onCompleteAction)
                    }
                )
            }
        )
    }

    private fun postContentAndRun(
        result: Pair<SelectedMarket, Boolean>,
        onCompleteAction: () -> Unit
    ) {
        // The state is posted before onCompleteAction, so the callback runs after the content has
        // been queued for observers.
        setUiState(OrderModifyUiState.ContentState(result.first, result.second))
        onCompleteAction()
    }

    // Keeps only the most recent load running.
    private fun replaceLoadJob(job: Job) {
        loadJob?.cancel()
        loadJob = job
    }

    private fun setUiState(newState: OrderModifyUiState) {
        // Posting is skipped when the new state equals the last posted one. The objects compare by
        // identity, while ContentState compares by its market and flag.
        if (lastPostedState != newState) {
            lastPostedState = newState
            getMutableState().postValue(newState)
        }
    }

    private fun createMutableState(): MutableLiveData<OrderModifyUiState> = MutableLiveData()

    private fun getMutableState(): MutableLiveData<OrderModifyUiState> = mutableStateLazy.value

    private fun handleResult(
        errorType: ErrorType,
        error: TransferError,
        onCompleteAction: () -> Unit
    ) {
        // Every error is logged, including a canceled one.
        Logger2.logError(error._message, error.cause)
        when (errorType) {
            // A canceled load leaves the current state as it is and skips onCompleteAction.
            ErrorType.CANCELED -> {}
            ErrorType.NOT_FOUND -> {
                setUiState(OrderModifyUiState.MarketNotFoundState)
                onCompleteAction()
            }
            else -> {
                setUiState(OrderModifyUiState.LoadingErrorState)
                onCompleteAction()
            }
        }
    }

    sealed class OrderModifyUiState {

        object LoadingErrorState : OrderModifyUiState() {
            override fun toString(): String = "LoadingError"
        }

        object LoadingState2 : OrderModifyUiState() {
            override fun toString(): String = "Loading"
        }

        object MarketNotFoundState : OrderModifyUiState() {
            override fun toString(): String = "MarketNotFound"
        }

        /**
         * As a data class, two results with an equal market and the same flag count as equal, so
         * setUiState drops the repeat.
         */
        data class ContentState(
            val selectedMarket: SelectedMarket,
            val isInOrderModify: Boolean,
        ) : OrderModifyUiState() {
            override fun toString(): String = "Content(selectedMarket=$selectedMarket, isInOrderModify=$isInOrderModify)"
        }
    }

    /**
     * Actions are wrapped in Event so that each one is delivered as a one-shot signal rather than
     * as lasting state.
     */
    sealed class OrderModifyAction {

        object OrderModifyCanceled : OrderModifyAction() {
            override fun toString(): String = "OrderModifyCanceled"
        }
    }
}
