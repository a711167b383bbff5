/*
 * Sets out the contract for a shopping list view model: state exposes one of three State cases,
 * and each action returns a Job that callers can cancel or join.
 */
package app.shoppinglist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import kotlinx.coroutines.Job

abstract class ShoppingListViewModel : ViewModel() {
    /**
     * The value type is nullable, so observers must handle null as well as Initial.
     */
    abstract val state: LiveData<out State?>

    abstract fun loadItems(): Job
    /**
     * onToggled gets whether the item is on the list again after the update.
     */
    abstract fun updateItem(item: ShoppingListItem, onToggled: (Boolean) -> Unit): Job
    abstract fun deleteCheckedItems(): Job
    abstract fun deleteAllItems(): Job

    sealed class State {

        data object Initial : State()

        /**
         * Holds the items split into two lists. An empty list is modelled by the separate Empty
         * case, not by Content.
         */
        data class Content(
            val shoppingList: List<ShoppingListItem>,
            val checkedList: List<ShoppingListItem>,
        ) : State()

        data object Empty : State()

    }

}
