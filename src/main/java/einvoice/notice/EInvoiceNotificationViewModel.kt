/*
 * Holds whether the e-invoice info notification is shown and exposes it as a StateFlow that starts
 * hidden. showEInvoiceInfo asks the business-flag loader about the given customer and moves to the
 * shown state only on a true result. hideEInvoiceInfo runs the default-preferences call and ends
 * in the hidden state either way. Both launch coroutines in this view model's scope, so whichever
 * call completes last decides the state.
 */
package einvoice.notice

import app.click.debounce.stateValue
import app.dispatchers.TransferResult
import app.concurrent2.awaitAndDispatch
import app.customer.CustomerInfo
import app.preferences.BusinessFlagLoader
import app.preferences.DefaultPreferencesLoader
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EInvoiceNotificationViewModel(
    private val showEInvoiceInfoNotification: BusinessFlagLoader,
    private val hideEInvoiceNotification: DefaultPreferencesLoader
) : ViewModel(), CoroutineScope {

    sealed class EInvoiceNotificationState {
        data object HideEInvoiceInfoNotification : EInvoiceNotificationState()
        data object ShowEInvoiceInfoNotification : EInvoiceNotificationState()
    }

    /**
     * Reusing viewModelScope's context ties the bare launch calls below to this ViewModel, so they
     * are cancelled when it is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val stateFlow = MutableStateFlow<EInvoiceNotificationState>(EInvoiceNotificationState.HideEInvoiceInfoNotification)
    val state: StateFlow<EInvoiceNotificationState>
        get() = stateFlow.asStateFlow()

    fun showEInvoiceInfo(user: CustomerInfo){
        launch {
            // A false flag and a failed call both leave the notification hidden, so only an
            // explicit true shows it.
            awaitAndDispatch<Boolean>(
                apiCall = { showEInvoiceInfoNotification.checkBusinessCustomer(user) },
                onSuccess = {
                    if (it) stateFlow.stateValue = EInvoiceNotificationState.ShowEInvoiceInfoNotification
                    else stateFlow.stateValue = EInvoiceNotificationState.HideEInvoiceInfoNotification
                },
                onFailure = { stateFlow.stateValue = EInvoiceNotificationState.HideEInvoiceInfoNotification }
            )
        }
    }

    fun hideEInvoiceInfo() {
        launch {
            // Both handlers write the hidden state, so the outcome of the preferences call never
            // changes what observers see.
            awaitAndDispatch<Unit>(
                apiCall = { hideEInvoiceNotification.loadDefaultPreferences() as TransferResult },
                onSuccess = { stateFlow.stateValue = EInvoiceNotificationState.HideEInvoiceInfoNotification },
                onFailure = { stateFlow.stateValue = EInvoiceNotificationState.HideEInvoiceInfoNotification }
            )
        }
    }
}
