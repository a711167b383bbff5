package app.shoppinglist.ui

import android.view.View
import androidx.core.view.isVisible
import adapter.ShoppingListAdapter
import app.shoppinglist.viewmodel.ShoppingListViewModel

/**
 * Shows the shopping list's content: the items still on the list in the first list, the ticked-off
 * ones in the second, the divider between them while both have items.
 */
class SecondStore {

    class Views(
        val filterBar: View,
        val bottomBar: View,
        val divider: View,
        val scrollView: View,
    )

    class Adapters(
        val listAdapter: ShoppingListAdapter,
        val secondaryAdapter: ShoppingListAdapter,
    )

    fun render(state: ShoppingListViewModel.State, views: Views, adapters: Adapters) {
        val content = state as? ShoppingListViewModel.State.Content
        views.filterBar.isVisible = content != null
        views.bottomBar.isVisible = content != null
        views.scrollView.isVisible = content != null
        views.divider.isVisible = content != null && content.shoppingList.isNotEmpty() && content.checkedList.isNotEmpty()
        adapters.listAdapter.submitList(content?.shoppingList.orEmpty())
        adapters.secondaryAdapter.submitList(content?.checkedList.orEmpty())
    }
}
