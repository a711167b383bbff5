/*
 * Loads sorted delivery time slots and publishes the outcome as LiveData. reload sets a loading
 * state, then a coroutine fetches the slots, replaces state with Content or an error value, and
 * posts ServiceFeeLoaded.
 */
package servicefee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.click.debounce.postEvent
import app.concurrent2.fold
import app.timeslots.TimeSlotsRepositoryHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

internal class ServiceFeeViewModel(
    val getDeliveryTimeSlotFeeInfo: TimeSlotsRepositoryHolder
) : ViewModel(), CoroutineScope {

    /**
     * Reuses viewModelScope's context, so fetches run on the main dispatcher, where setting a
     * LiveData value is allowed, and are cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Typed Any because it holds the loading value, a Content or the error value.
     */
    private val mutableState = MutableLiveData<Any>()
    val state: LiveData<Any> = mutableState

    private val mutableEvent = MutableLiveData<Status>()
    val event: LiveData<Status> = mutableEvent

    fun reload() {
        mutableState.value = BenefitsStates.loading
        fetchServiceFee()
    }

    private fun fetchServiceFee() {
        launch {
            val result = getDeliveryTimeSlotFeeInfo.loadSortedTimeSlots()

            result.fold(
                success = { timeSlotList -> mutableState.value = Content(timeSlotList) },
                failure = { _, _ -> mutableState.value = DashboardSnapshot.error }
            )

            // Signals that loading has finished, whatever its outcome
            mutableEvent.postEvent(ServiceFeeLoaded)
        }
    }
}
