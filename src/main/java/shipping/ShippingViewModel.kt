package shipping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutAvailabilityChecker
import app.dispatchers.TransferResult
import de.mineto.app.data.shop.orders.model.OrderModifyState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Whether the checkout is an order being modified (the delivery checkout's address rows lock then):
 * read once as it is built, Idle until the answer comes and when the check fails.
 */
class ShippingViewModel(
    private val isOrderModifyActive: CheckoutAvailabilityChecker,
) : ViewModel() {

    private val state = MutableStateFlow<OrderModifyState>(OrderModifyState.Idle)

    init {
        viewModelScope.launch {
            val active = (isOrderModifyActive.check() as? TransferResult.Success)?.data as? Boolean ?: false
            state.value = if (active) OrderModifyState.Loading else OrderModifyState.Idle
        }
    }

    fun orderModifyState(): StateFlow<OrderModifyState> = state.asStateFlow()
}
