/*
 * Shows a payback number with its services as the caller passes them, and removes that number
 * through PaybackApi. load puts the values straight into Content without any request.
 * deletePaybackNumber runs only from Content and shows Loading while the removal runs. A thrown
 * error then gives NetworkError and an unsuccessful response gives LoadingError. Success emits
 * ShowBackToOverviewDialog and leaves the state at Loading.
 */
package de.mineto.app.payback.services.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import de.mineto.app.payback.common.viewmodel.SharedPaybackViewModel.PaybackService
import de.mineto.app.repository.payback.remote.PaybackApi
import kotlinx.coroutines.launch

/**
 * The payback services screen: the linked number with the services it has opted in to, and removing
 * the number (after which the customer goes back to the overview).
 */
class PaybackServicesViewModel(private val api: PaybackApi) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data object LoadingError : State()
        data object NetworkError : State()
        data class Content(val paybackNumber: String, val services: List<PaybackService>) : State() {
            /**
             * Computed on each read from the passed list: true when that list contains
             * MARKETING_AGREEMENT.
             */
            val marketingAgreement: Boolean
                get() = PaybackService.MARKETING_AGREEMENT in services
        }
    }

    sealed class PaybackEvent {
        data object ShowBackToOverviewDialog : PaybackEvent()
    }

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    private val mutableEvents = MutableLiveData<Event<PaybackEvent>>()
    val events: LiveData<Event<PaybackEvent>> = mutableEvents

    fun load(paybackNumber: String, serviceList: List<PaybackService>) {
        mutableState.value = State.Content(paybackNumber, serviceList)
    }

    fun deletePaybackNumber() {
        // Also blocks a second delete, because the state is Loading while one runs.
        if (mutableState.value !is State.Content) return
        mutableState.value = State.Loading
        viewModelScope.launch {
            val response = runCatching { api.removePaybackNumber() }.getOrNull()
            when {
                response == null -> mutableState.value = State.NetworkError
                !response.isSuccessful -> mutableState.value = State.LoadingError
                else -> mutableEvents.value = Event(PaybackEvent.ShowBackToOverviewDialog)
            }
        }
    }
}
