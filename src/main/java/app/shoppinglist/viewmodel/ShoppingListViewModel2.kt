/*
 * Backs a shopping-list screen by publishing a State through LiveData and running each repository
 * call as a coroutine in viewModelScope's context. Each action hands awaitAndDispatch an api call
 * plus success and failure handlers. Deleting checked items and updating an item both end by
 * calling loadItems, which replaces the state with Empty or Content. Failures are logged, and only
 * a failed load also resets the state to Empty.
 */
package app.shoppinglist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import app.shoppinglist.domain.AuthRepository
import app.shoppinglist.domain.CacheRepository
import app.shoppinglist.domain.DataRepository
import app.shoppinglist.domain.SettingsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import kotlin.coroutines.CoroutineContext

class ShoppingListViewModel2(
    private val getShoppingList : DataRepository,
    private val deleteShoppingList : CacheRepository,
    private val deleteCheckedList : AuthRepository,
    private val updateShoppingListItem : SettingsSource
): ShoppingListViewModel(), CoroutineScope {

    // Braces, so the soft keyword below is not read as this object's name.
    private companion object {}

    /**
     * Borrowing viewModelScope's context means every launch below is cancelled when the view model
     * is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Starts at Initial until the first load or delete posts a result; postValue is used so
     * handlers may run on any thread.
     */
    private val mutableState = MutableLiveData<State>(State.Initial)

    override val state: LiveData<State> = mutableState

    /**
     * Posts no state itself; on success the state is set by the loadItems it triggers.
     */
    override fun deleteCheckedItems() = launch {
        awaitAndDispatch(
            apiCall = { deleteCheckedList.deleteCheckedItems() },
            onSuccess = { _: Any? -> loadItems() },
            onFailure = { throwable -> Logger.logErrorDetails(throwable.cause, "ShoppingListViewModel@deleteCheckedItems") }
        )
    }

    /**
     * On success the state goes to Empty at once, with no reload.
     */
    override fun deleteAllItems() = launch {
        awaitAndDispatch(
            apiCall = { deleteShoppingList.deleteAllItems() },
            onSuccess = { _: Any? -> mutableState.postValue(State.Empty) },
            onFailure = { throwable -> Logger.logErrorDetails(throwable.cause, "ShoppingListViewModel@deleteShoppingListItems") }
        )
    }

    override fun loadItems() = launch {
        awaitAndDispatch(
            apiCall = { getShoppingList.loadItems() },
            onSuccess = { (shoppingList, checkedList): Pair<List<ShoppingListItem>, List<ShoppingListItem>> ->
                when {
                    // Example: no open items and one checked item gives Content with an empty
                    // shoppingList, not Empty.
                    shoppingList.isEmpty() && checkedList.isEmpty() -> mutableState.postValue(State.Empty)
                    else -> mutableState.postValue(State.Content(shoppingList = shoppingList, checkedList = checkedList))
                }
            },
            onFailure = { throwable ->
                Logger.logErrorDetails(throwable.cause, "ShoppingListViewModel@loadShoppingList")
                mutableState.postValue(State.Empty)
            }
        )
    }

    /**
     * Returns the launched Job.
     */
    override fun updateItem(shoppingListItem: ShoppingListItem, onToggled: (Boolean) -> Unit) = launch {
        // The passed item is flipped before the update runs, and flipped back when the update
        // fails.
        val item = shoppingListItem.toggleChecked()
        awaitAndDispatch(
            apiCall = { updateShoppingListItem.updateItem(item) },
            // The caller learns whether the item went back on the list (its tracker counts it).
            onSuccess = { _: Any? -> onToggled(item.isOnShoppingList); loadItems() },
            onFailure = { throwable ->
                shoppingListItem.toggleChecked()
                Logger.logErrorDetails(throwable.cause, "ShoppingListViewModel@onShoppingListItemClick")
            }
        )
    }

    // Flips the flag on the given item itself and returns that same item.
    private fun ShoppingListItem.toggleChecked(): ShoppingListItem {
        // The item is changed in place, so every other holder of this reference sees the new flag
        // at once.
        isOnShoppingList = !isOnShoppingList
        return this
    }

}
