package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatchers.TransferResult
import app.timeslot.model.TimeSlotFeeInfo
import app.timeslots.TimeSlotsRepositoryHolder
import kotlinx.coroutines.launch
import app.common.event.Event as LiveEvent

/**
 * The delivery service fee dialog's view model (DeliveryServiceFeeDialogFragment): the fee steps by basket value,
 * loaded once when it is made and again on retry.
 */
class TimeslotServiceFeeViewModel(
    private val feeInfos: TimeSlotsRepositoryHolder,
) : ViewModel() {

    sealed class State {
        data class Content(val items: List<TimeSlotFeeInfo>) : State()
        object Error : State()
        object Loading : State()
    }

    enum class Event { RetryStarted, RetryFinished }

    private val mutableState = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = mutableState

    private val mutableEvents = MutableLiveData<LiveEvent<Event>>()
    val events: LiveData<LiveEvent<Event>> = mutableEvents

    init {
        load {}
    }

    /** The error view's retry: its button shows progress until the load has ended. */
    fun retry() {
        mutableEvents.value = LiveEvent(Event.RetryStarted)
        load { mutableEvents.value = LiveEvent(Event.RetryFinished) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(onFinished: () -> Unit) {
        viewModelScope.launch {
            val result = feeInfos.loadSortedTimeSlots()
            mutableState.value = when (result) {
                is TransferResult.Success -> State.Content(result.data as List<TimeSlotFeeInfo>)
                is TransferResult.Failure -> State.Error
            }
            onFinished()
        }
    }
}
