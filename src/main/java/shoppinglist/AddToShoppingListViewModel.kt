package shoppinglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event

/**
 * What a screen that puts products on the shopping list is to do next (handled by
 * shoppinglisthandling.handleShoppingListState); each state is handled once.
 */
class AddToShoppingListViewModel : ViewModel() {

    private val mutableState = MutableLiveData<Event<ShoppingListState>>()
    val state: LiveData<Event<ShoppingListState>> = mutableState

    sealed class ShoppingListState {
        /** Open the shopping list. */
        data object ShowShoppingList : ShoppingListState()
    }
}
