/*
 * Reads from PaybackApi whether the customer's payback account receives eBons, and switches that
 * on or off. start shows Loading, then fetches the overview. A thrown error, an unsuccessful
 * response or an empty body all end in NetworkError; anything else becomes Content. Subscribing
 * and unsubscribing both go through update, which marks the content as updating. On success update
 * stores the new flag and emits a one-shot event; on failure it restores the earlier content and
 * emits Error.
 */
package de.mineto.app.payback.ebon.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import de.mineto.app.data.payback.model.remote.RemotePaybackEbonSubscription
import de.mineto.app.repository.payback.remote.PaybackApi
import kotlinx.coroutines.launch

/**
 * The payback eBon screen: whether the customer's payback account receives eBons, and subscribing
 * or unsubscribing it.
 */
class PaybackEbonViewModel(private val api: PaybackApi) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data object NetworkError : State()
        /** [showInstructions]: the screen was opened to subscribe and the account is not subscribed yet. */
        data class Content(val subscribed: Boolean, val showInstructions: Boolean, val updating: Boolean = false) : State()
    }

    sealed class PaybackEvent {
        data object Subscribed : PaybackEvent()
        data object Unsubscribed : PaybackEvent()
        data object Error : PaybackEvent()
    }

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    private val mutableEvents = MutableLiveData<Event<PaybackEvent>>()
    val events: LiveData<Event<PaybackEvent>> = mutableEvents

    fun start(subscribeFlag: Boolean) {
        mutableState.value = State.Loading
        viewModelScope.launch {
            val overview = runCatching { api.getOverview() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
            mutableState.value = if (overview == null) {
                State.NetworkError
            } else {
                // ebonOptIn may be null, and only an explicit true counts as subscribed.
                val subscribed = overview.ebonOptIn == true
                // Example: with subscribeFlag true and ebonOptIn false, showInstructions is true;
                // if the account is already subscribed, it is false.
                State.Content(subscribed, showInstructions = subscribeFlag && !subscribed)
            }
        }
    }

    fun requestSubscribeEbon() = update(optIn = true)

    fun requestUnsubscribeEbon() = update(optIn = false)

    private fun update(optIn: Boolean) {
        // Does nothing while loading or after a network error, since only Content can be changed.
        val content = mutableState.value as? State.Content ?: return
        // A second tap while a request runs is ignored.
        if (content.updating) return
        mutableState.value = content.copy(updating = true)
        viewModelScope.launch {
            val response = runCatching { api.updateEbonSubscription(RemotePaybackEbonSubscription(optIn)) }.getOrNull()
            if (response?.isSuccessful == true) {
                // Built from the content captured before the call, so updating is false again, and
                // the instructions go away after any successful change.
                mutableState.value = content.copy(subscribed = optIn, showInstructions = false)
                mutableEvents.value = Event(if (optIn) PaybackEvent.Subscribed else PaybackEvent.Unsubscribed)
            } else {
                // Restores the captured content, so subscribed keeps its old value and updating is
                // false.
                mutableState.value = content
                mutableEvents.value = Event(PaybackEvent.Error)
            }
        }
    }
}
