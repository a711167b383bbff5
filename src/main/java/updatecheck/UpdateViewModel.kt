/*
 * Exposes a forced-update flow as LiveData. It starts at CheckUpdate, and refreshUpdateState asks
 * ForceUpdateProvider, moving to CheckAvailability or UpdateChecked. The on-callbacks then set the
 * later states directly.
 */
package updatecheck

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.promo.ForceUpdateProvider

class UpdateViewModel (private val updateProvider: ForceUpdateProvider) : ViewModel() {

    /**
     * Seeded with CheckUpdate, and no method sets that state again.
     */
    private val mutableState = MutableLiveData<UpdateState>(UpdateState.CheckUpdate)
    val state: LiveData<UpdateState> = mutableState

    private fun updateState() {
         // Assigning value directly requires the main thread. UpdateError ends in UpdateChecked,
         // the same as UpToDate.
         mutableState.value = when (updateProvider.checkUpdateStatus()) {
            ForceUpdateProvider.Companion.UpdateStatus.ForceUpdate -> UpdateState.CheckAvailability
            ForceUpdateProvider.Companion.UpdateStatus.UpToDate -> UpdateState.UpdateChecked
            ForceUpdateProvider.Companion.UpdateStatus.UpdateError -> UpdateState.UpdateChecked
        }
    }

    fun refreshUpdateState() {
        // This guard means only the first call queries the provider, because the state never
        // returns to CheckUpdate.
        if (state.value is UpdateState.CheckUpdate) {
            updateState()
        }
    }

    fun onUpdateAvailable() {
        mutableState.value = UpdateState.UpdateAvailable
    }

    fun onUpdateCancelled() {
        mutableState.value = UpdateState.UpdateCancelled
    }

    fun onUpdateAvailableAgain() {
        mutableState.value = UpdateState.UpdateAvailable
    }

    fun onUpdateChecked() {
        mutableState.value = UpdateState.UpdateChecked
    }

    sealed class UpdateState {
        data object CheckUpdate : UpdateState()
        data object CheckAvailability : UpdateState()
        data object UpdateAvailable : UpdateState()
        data object UpdateCancelled : UpdateState()
        data object UpdateChecked : UpdateState()
    }
}
