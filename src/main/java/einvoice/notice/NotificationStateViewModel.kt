/*
 * Keeps a shown-or-hidden notification flag in LiveData, starting hidden, with one method to set
 * each value.
 */
package einvoice.notice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NotificationStateViewModel : ViewModel() {

    sealed class NotificationState {
        data object Hidden : NotificationState()
        data object Shown : NotificationState()
    }

    private val state = MutableLiveData<NotificationState>(NotificationState.Hidden)
    val stateLiveData: LiveData<NotificationState> = state

    fun hide() {
        // Skipping the write when the state already matches keeps observers from being notified
        // again with the same value; show uses the same check.
        if (state.value !is NotificationState.Hidden) {
            state.value = NotificationState.Hidden
        }
    }

    fun show() {
        if (state.value !is NotificationState.Shown) {
            state.value = NotificationState.Shown
        }
    }
}
