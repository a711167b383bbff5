/*
 * Loads the payback overview so the screen can show the marketing agreement page and whether the
 * account has agreed, and changes that agreement through PaybackApi. loadMarketingAgreements moves
 * the state from Loading to NetworkError or Content. Agreeing goes straight to update. Withdrawing
 * first emits ShowOptOutDialog, and only confirmOptOutMarketingAgreement sends the change. loadJob
 * and updateJob keep at most one load and one update running at a time.
 * endMarketingAgreementProcess cancels a running update, which then puts the earlier content back.
 */
package de.mineto.app.payback.marketingagreement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import de.mineto.app.repository.payback.remote.PaybackApi
import de.mineto.app.repository.payback.remote.model.RemotePaybackMarketingAgreementApproval
import environment.EnvironmentUrls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The payback marketing agreement: its page and whether the customer's account has agreed; agreeing,
 * and withdrawing after a confirmation.
 */
class MarketingAgreementViewModel(
    private val api: PaybackApi,
    private val urls: EnvironmentUrls,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data object NetworkError : State()
        /** [fromFlow]: opened while linking the account, where only agreeing is offered. */
        data class Content(val url: String, val optedIn: Boolean, val fromFlow: Boolean, val updating: Boolean = false) : State()
    }

    sealed class PaybackEvent {
        data object ShowSnackbar : PaybackEvent()
        data object OptIn : PaybackEvent()
        data object OptOut : PaybackEvent()
        data object ShowOptOutDialog : PaybackEvent()
    }

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    private val mutableEvents = MutableLiveData<Event<PaybackEvent>>()
    val eventLiveData: LiveData<Event<PaybackEvent>> = mutableEvents

    /**
     * The running overview load; while it is active, further load calls return early.
     */
    private var loadJob: Job? = null
    /**
     * The running agreement change; it guards against a second change and is what
     * endMarketingAgreementProcess cancels.
     */
    private var updateJob: Job? = null

    /** Loads the account's agreement; a load still running or content already shown is kept. */
    fun loadMarketingAgreements(fromFlow: Boolean) {
        // Example: when Content opened with fromFlow true is shown, a call with fromFlow true
        // returns at once, while a call with fromFlow false loads again.
        if (loadJob?.isActive == true || (mutableState.value as? State.Content)?.fromFlow == fromFlow) return
        mutableState.value = State.Loading
        loadJob = viewModelScope.launch {
            val overview = runCatching { api.getOverview() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
            mutableState.value = if (overview == null) {
                State.NetworkError
            } else {
                // Only an explicit true from marketingOptIn counts as agreed; the page URL comes
                // from the environment.
                State.Content(urls.paybackMarketingAgreementUrl(), overview.marketingOptIn == true, fromFlow)
            }
        }
    }

    fun requestOptInMarketingAgreement() = update(optIn = true)

    /**
     * Only asks the screen for a confirmation; nothing is sent until
     * confirmOptOutMarketingAgreement is called.
     */
    fun requestOptOutMarketingAgreement() {
        mutableEvents.value = Event(PaybackEvent.ShowOptOutDialog)
    }

    fun confirmOptOutMarketingAgreement() = update(optIn = false)

    /** The screen is gone: a change still on its way is dropped. */
    fun endMarketingAgreementProcess() {
        updateJob?.cancel()
    }

    private fun update(optIn: Boolean) {
        val content = mutableState.value as? State.Content ?: return
        // Checked before updating is set, so a tap while a change is running leaves the state
        // untouched.
        if (updateJob?.isActive == true) return
        mutableState.value = content.copy(updating = true)
        updateJob = viewModelScope.launch {
            // On cancellation the captured content is restored and the exception is rethrown, so
            // the coroutine ends without a snackbar; any other thrown error becomes a null
            // response.
            val response = runCatching { api.updateMarketingAgreement(RemotePaybackMarketingAgreementApproval(optIn)) }
                .onFailure { if (it is CancellationException) { mutableState.value = content; throw it } }
                .getOrNull()
            if (response?.isSuccessful == true) {
                // url and fromFlow are kept, and updating is false again because the copy is made
                // from the content captured before the call.
                mutableState.value = content.copy(optedIn = optIn)
                mutableEvents.value = Event(if (optIn) PaybackEvent.OptIn else PaybackEvent.OptOut)
            } else {
                mutableState.value = content
                // A thrown error and an unsuccessful response are handled alike: the old content
                // comes back and a snackbar is asked for.
                mutableEvents.value = Event(PaybackEvent.ShowSnackbar)
            }
        }
    }
}
