package de.mineto.app.tracking.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import consent.UsercentricsSdk

/**
 * The consent settings screen's status: closing the consent view reports whether the user now
 * consents to any service (read from the SDK the screen's view saves to).
 */
class ConsentStatusViewModel(private val sdk: UsercentricsSdk) : ViewModel() {

    sealed class ConsentStatusEvent {
        data class Changed(val consentGiven: Boolean) : ConsentStatusEvent()
    }

    private val mutableEvents = MutableLiveData<ConsentStatusEvent>()
    val events: LiveData<ConsentStatusEvent> = mutableEvents

    fun close() {
        mutableEvents.value = ConsentStatusEvent.Changed(consentGiven = sdk.getServices().any { it.consent.status })
    }
}
