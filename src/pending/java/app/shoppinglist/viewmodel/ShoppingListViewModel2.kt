package app.shoppinglist.viewmodel

import androidx.lifecycle.C_2
import androidx.lifecycle.H_2
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import domain.AuthRepository
import domain.CacheRepository
import domain.DataRepository
import domain.SettingsSource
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

    private companion object

    /**
     * Coroutines launched here use viewModelScope's context, so they are cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Stays Initial until the first load reports a result.
     */
    private val mutableState = H_2<State>(State.Initial)

    override val state: C_2<State> = mutableState

    /**
     * Reloads after deleting instead of setting the state directly, so the state shows whatever
     * the repository still holds.
     */
    override fun deleteAllItems() = launch {
        awaitAndDispatch(
            async = { deleteCheckedList.b() },
            success = { loadItems() },
            failure = { throwable -> Logger.logErrorDetails(throwable, "ShoppingListViewModel@deleteCheckedItems") }
        )
    }

    /**
     * Sets Empty directly on success, without reloading.
     */
    override fun deleteCheckedItems() = launch {
        awaitAndDispatch(
            async = { deleteShoppingList.b() },
            success = { mutableState.p(State.Empty) },
            failure = { throwable -> Logger.logErrorDetails(throwable, "ShoppingListViewModel@deleteShoppingListItems") }
        )
    }

    /**
     * A failed load also ends in Empty, so on screen an error looks like an empty list.
     */
    override fun loadItems() = launch {
        awaitAndDispatch(
            async = { getShoppingList.b() },
            success = { (shoppingList, checkedList) ->
                when {
                    // Empty only when both lists are empty; checked items alone still give
                    // Content.
                    shoppingList.isEmpty() && checkedList.isEmpty() -> mutableState.p(State.Empty)
                    else -> mutableState.p(State.Content(shoppingList = shoppingList, checkedList = checkedList))
                }
            },
            failure = { throwable ->
                Logger.logErrorDetails(throwable, "ShoppingListViewModel@loadShoppingList")
                mutableState.p(State.Empty)
            }
        )
    }

    override fun updateItem(shoppingListItem: ShoppingListItem, onToggled: (ShoppingListItem) -> Unit) = launch {
        // The passed item is flipped before the update runs, so it stays flipped even when the
        // update fails.
        val item = shoppingListItem.toggleChecked()
        awaitAndDispatch(
            async = { updateShoppingListItem.a(item) },
            success = { loadItems() },
            failure = { throwable -> Logger.logErrorDetails(throwable, "ShoppingListViewModel@onShoppingListItemClick") }
        )
    }

    // Flips the flag on the given item itself and returns that same item.
    private fun ShoppingListItem.toggleChecked(): ShoppingListItem {
        isOnShoppingList = !isOnShoppingList
        return this
    }

}
