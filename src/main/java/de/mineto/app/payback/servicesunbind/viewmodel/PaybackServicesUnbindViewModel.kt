/*
 * Removes the payback account binding through PaybackApi and reports the outcome only as one-shot
 * events; it keeps no screen state.
 */
package de.mineto.app.payback.servicesunbind.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import de.mineto.app.repository.payback.remote.PaybackApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Unbinding the customer's payback account (its services end): offline a network error, a refusal
 * a snackbar, done the way back to the overview.
 */
class PaybackServicesUnbindViewModel(private val api: PaybackApi) : ViewModel() {

    sealed class PaybackEvent {
        data object NetworkError : PaybackEvent()
        data object ShowSnackbar : PaybackEvent()
        data object ShowBackToOverview : PaybackEvent()
    }

    private val mutableEvents = MutableLiveData<Event<PaybackEvent>>()
    val events: LiveData<Event<PaybackEvent>> = mutableEvents

    private var unbindJob: Job? = null

    fun confirmUnbinding() {
        // Calls made while an earlier unbind is still active are ignored; once that unbind has
        // finished, a new one can start.
        if (unbindJob?.isActive == true) return
        unbindJob = viewModelScope.launch {
            val response = runCatching { api.removeAccountBinding() }.getOrNull()
            // Exactly one event is sent per unbind: NetworkError when the call throws,
            // ShowSnackbar for an unsuccessful response, ShowBackToOverview on success.
            mutableEvents.value = Event(
                when {
                    response == null -> PaybackEvent.NetworkError
                    !response.isSuccessful -> PaybackEvent.ShowSnackbar
                    else -> PaybackEvent.ShowBackToOverview
                }
            )
        }
    }
}
