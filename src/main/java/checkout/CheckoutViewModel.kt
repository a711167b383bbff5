package checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import payment.PaymentMethod

/**
 * The checkout in views, shared by its screens through the activity (the payment selection, ShopPaymentFragment):
 * the payment options query of the checkout and the payment chosen for it.
 */
class CheckoutViewModel : ViewModel() {

    data class State(
        val paymentOptionsParams: String? = null,
        val selectedPayment: PaymentMethod? = null,
    )

    private val mutableState = MutableLiveData(State())
    val state: LiveData<State> = mutableState

    fun selectPayment(payment: PaymentMethod) {
        mutableState.value = (mutableState.value ?: State()).copy(selectedPayment = payment)
    }

    /** Forgets the checkout: the next one starts without a chosen payment. */
    fun restart() {
        mutableState.value = State()
    }
}
