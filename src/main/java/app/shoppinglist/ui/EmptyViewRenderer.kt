package app.shoppinglist.ui

import android.view.View
import androidx.core.view.isVisible
import app.shoppinglist.viewmodel.ShoppingListViewModel

/** Shows the shopping list's empty view while the list has no item. */
class EmptyViewRenderer {

    fun render(state: ShoppingListViewModel.State, emptyView: View) {
        emptyView.isVisible = state is ShoppingListViewModel.State.Empty
    }
}
