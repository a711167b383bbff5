package app.shoppinglist.viewmodel

import androidx.lifecycle.C_2
import androidx.lifecycle.H_2
import androidx.lifecycle.ViewModel
import app.events.SingleEvent

class ShoppingListActionsViewModel : ViewModel() {

    private val mutableEvents by lazy { H_2<SingleEvent<Event>>() }

    val events: C_2<SingleEvent<Event>>
        get() = mutableEvents

    fun deleteAll() {
        mutableEvents.p(SingleEvent(Event.DeleteAll))
    }

    fun deleteCheckedItems() {
        mutableEvents.p(SingleEvent(Event.DeleteCheckedItems))
    }

    /**
     * The bulk delete actions this view model can emit. Each call posts exactly one event and
     * changes no other state.
     */
    sealed class Event {
        data object DeleteAll : Event()
        data object DeleteCheckedItems : Event()
    }

}
