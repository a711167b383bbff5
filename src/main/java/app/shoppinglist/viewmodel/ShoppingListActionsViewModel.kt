/*
 * Turns the two delete requests into one-shot events. Each call posts a new SingleEvent wrapping a
 * sealed Event to a lazily created MutableLiveData, and observers read it through the read-only
 * events property.
 */
package app.shoppinglist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event as SingleEvent

class ShoppingListActionsViewModel : ViewModel() {

    private val mutableEvents by lazy { MutableLiveData<SingleEvent<Event>>() }

    val events: LiveData<SingleEvent<Event>>
        get() = mutableEvents

    fun deleteAll() {
        mutableEvents.postValue(SingleEvent(Event.DeleteAll))
    }

    fun deleteCheckedItems() {
        mutableEvents.postValue(SingleEvent(Event.DeleteCheckedItems))
    }

    sealed class Event {
        data object DeleteAll : Event()
        data object DeleteCheckedItems : Event()
    }

}
