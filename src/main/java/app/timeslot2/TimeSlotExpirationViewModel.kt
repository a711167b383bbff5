/*
 * Loads the delivery time slot's expiry status and exposes it as read-only LiveData. The view
 * model serves as its own coroutine scope, using viewModelScope's context, so loading stops when
 * the view model is cleared.
 */
package app.timeslot2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.fold
import app.logging2.Logger2
import app.timeslot.model.TimeSlotStatus
import app.talvorix.SlotExpiryChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class TimeSlotExpirationViewModel(private val getTimeSlotExpirationStateUseCase: SlotExpiryChecker) : ViewModel(), CoroutineScope {

  private companion object {}

  override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

  private val mutableExpirationState = MutableLiveData<TimeSlotStatus>()

  val expirationState: LiveData<TimeSlotStatus> = mutableExpirationState

  init {
    // Starts a load on creation, and later calls to loadExpirationState reload it.
    loadExpirationState()
  }

  fun loadExpirationState() {
    launch {
      // postValue is used because this runs inside a coroutine. On failure the error is logged and
      // Unknown is posted, so observers always get a value.
      getTimeSlotExpirationStateUseCase.checkExpiry().fold<TimeSlotStatus>({ mutableExpirationState.postValue(it) }) {
        Logger2.logErrorDetails(it, "TimeSlotExpirationViewModel@loadExpirationState")
        mutableExpirationState.postValue(TimeSlotStatus.Unknown)
      }
    }
  }
}
