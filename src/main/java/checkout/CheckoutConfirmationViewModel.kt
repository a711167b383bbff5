/*
 * Loads an order's details for a checkout confirmation screen and tracks a dialog's show and
 * dismiss events. loadData publishes Loading, then passes a resolver call to runAsync, whose
 * success callback publishes Content and whose failure callback logs and publishes Error. The
 * dialog uses a separate StateFlow.
 */
package checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.text.OrderId
import app.concurrent2.runAsync
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import model.OrderDetails
import orders.usecase.OrderFulfillmentResolver
import kotlin.coroutines.CoroutineContext

class CheckoutConfirmationViewModel(
    private val getOrderDetails: OrderFulfillmentResolver
) : ViewModel(), CoroutineScope {

    /**
     * Reusing viewModelScope's context means every launch here is cancelled when the ViewModel is
     * cleared, including an unfinished loadData.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableEvents = MutableLiveData<UiState>()
    val state: LiveData<UiState> get() = mutableEvents

    /**
     * Starts at Create. StateFlow drops a value equal to its current one, so two showDialog calls
     * in a row emit Show only once.
     */
    private val mutableStateFlow = MutableStateFlow<UiEvent>(UiEvent.Create)
    val stateFlow: StateFlow<UiEvent> = mutableStateFlow.asStateFlow()

    fun loadData(orderId: String) {
        launch {
            // Set on viewModelScope's Main dispatcher before the fetch starts, so observers see
            // Loading first.
            mutableEvents.value = UiState.Loading
            runAsync<OrderDetails>(
                { getOrderDetails.applyPickupDelivery(OrderId(orderId).value) },
                { mutableEvents.value = UiState.Content(it) },
                { type, error ->
                    Logger2.logErrorDetails(error, "CheckoutConfirmationViewModel@loadData", "Get order details failed with status $type: $error")
                    mutableEvents.value = UiState.Error
                }
            )
        }
    }

    sealed class UiState {
        data object Loading : UiState()

        data object Error : UiState()

        data class Content(val orderDetails: OrderDetails) : UiState()
    }

    sealed class UiEvent {
        data object Create : UiEvent()

        data object Show : UiEvent()

        data object Dismiss : UiEvent()
    }

    fun showDialog() {
        launch { mutableStateFlow.value = UiEvent.Show }
    }

    fun onDialogDismissed() {
        launch { mutableStateFlow.value = UiEvent.Dismiss }
    }

    companion object
}
