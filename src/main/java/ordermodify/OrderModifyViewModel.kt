/*
 * Drives an order-modify flow: it mirrors an observed activity state into `loading` and reports
 * the results of starting or cancelling a modification as `Event` values on `state`. Observation
 * starts in `init` and runs for the view model's lifetime. `startOrderModify` launches
 * `startOrderModifySuspend`, which may post a loading state and update the info flag before
 * placing the order, then maps the result to a state.
 */
package ordermodify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutRefresher
import app.checkout.CheckoutStateObserver
import app.checkout.ModifyModeUpdater
import app.checkout7.PlaceOrderUseCase
import app.click.debounce.postEvent
import app.common.event.Event
import app.concurrent2.fold
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.ActivityState
import model.StartModifyData
import kotlin.coroutines.CoroutineContext

class OrderModifyViewModel(
    private val getOrderModifyStateUseCase: CheckoutStateObserver,
    private val cancelOrderModifyUseCase: CheckoutRefresher,
    private val setIsShowOrderModifyInfoUseCase: ModifyModeUpdater,
    private val instantiateOrderModifyUseCase: PlaceOrderUseCase
) : ViewModel(), CoroutineScope {

    /**
     * Borrowing `viewModelScope`'s context ties every `launch` here to the view model, so running
     * work is cancelled when it is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableLiveData<Event<OrderModifyState>>()
    val state: LiveData<Event<OrderModifyState>> = mutableState

    private val mutableLoading = MutableLiveData<ActivityState>()
    val loading: LiveData<ActivityState> = mutableLoading

    init {
        observeOrderModifyState()
    }

    private fun observeOrderModifyState() {
        launch {
            // `collectLatest` drops work on an older value once a newer one arrives; `postValue`
            // allows the update from a background thread.
            getOrderModifyStateUseCase.observeState().collectLatest {
                mutableLoading.postValue(it)
            }
        }
    }

    fun cancelOrderModify() {
        launch {
            // Only success posts a state; on failure the error is just logged, so observers of
            // `state` get no signal.
            cancelOrderModifyUseCase.refreshCheckout().let { it as app.dispatchers.TransferResult }
                .fold(
                    success = {
                        mutableState.postEvent(OrderModifyState.OrderModifyCanceled)
                    },
                    failure = { _, throwable ->
                        Logger2.logError(throwable.getFullMessage(), throwable.cause)
                    }
                )
        }
    }

    fun startOrderModify(
        startModifyData: StartModifyData,
        showLoading: Boolean = true,
        isShowOrderModifyInfo: Boolean? = null
    ) {
        launch {
            startOrderModifySuspend(startModifyData, showLoading, isShowOrderModifyInfo)
        }
    }

    /**
     * Suspending variant for callers that must wait; the loading state is posted before the flag
     * update and the order call, so the UI reacts first.
     */
    suspend fun startOrderModifySuspend(
        startModifyData: StartModifyData,
        showLoading: Boolean = true,
        isShowOrderModifyInfo: Boolean? = null
    ) {
        if (showLoading) {
            mutableState.postEvent(OrderModifyState.ShowOrderModifyLoading)
        }
        // With `null` the info flag is left unchanged; only an explicit `true` or `false` is
        // written.
        if (isShowOrderModifyInfo != null) {
            setIsShowOrderModifyInfoUseCase.update(isShowOrderModifyInfo)
        }
        runAsync(
            block = { instantiateOrderModifyUseCase.placeOrder(startModifyData) },
            onSuccess = { _: Any? ->
                mutableState.postEvent(OrderModifyState.OrderModifyStarted)
            },
            onError = { errorType, throwable ->
                when (errorType) {
                    // Only `NETWORK_ERROR` gets its own state; every other error type falls to the
                    // generic error below, and both paths log.
                    ErrorType.NETWORK_ERROR -> {
                        mutableState.postEvent(OrderModifyState.InstantiateOrderModifyNetworkError)
                    }

                    else -> {
                        mutableState.postEvent(OrderModifyState.InstantiateOrderModifyError)
                    }
                }
                Logger2.logError("instantiateOrderModify failed: $throwable")
            }
        )
    }

    /**
     * The outcomes posted on `state`: started, canceled, loading, and two kinds of start failure.
     */
    sealed class OrderModifyState {
        data object OrderModifyStarted : OrderModifyState()
        data object InstantiateOrderModifyError : OrderModifyState()
        data object OrderModifyCanceled : OrderModifyState()
        data object InstantiateOrderModifyNetworkError : OrderModifyState()
        data object ShowOrderModifyLoading : OrderModifyState()
    }
}
