/*
 * Turns retry and open-Wi-Fi-settings requests into Event values on a LiveData that the screen
 * observes; each request method only posts its event.
 */
package retry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class SideDetectionViewModel : ViewModel(), CoroutineScope {
    /**
     * Reusing viewModelScope's context means coroutines launched on this scope are cancelled when
     * the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext by lazy { viewModelScope.coroutineContext }

    private val mutableWifiState = MutableLiveData(false)
    private val wifiState: LiveData<Boolean> = mutableWifiState

    private val mutableEvents = MutableLiveData<Event>()
    val events: LiveData<Event> = mutableEvents

    fun retrySideDetection() {
        // postValue delivers on the main thread later, so if two posts happen before delivery,
        // observers see only the second one.
        mutableEvents.postValue(Event.RetrySideDetection)
    }

    fun showWifiSettings() {
        mutableEvents.postValue(Event.ShowWifiSettings)
    }

    sealed class Event {
        data object RetrySideDetection : Event()
        data object ShowWifiSettings : Event()
    }
}
