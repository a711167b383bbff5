package shoppinglisthandling

import app.navigation3.AppNavigator
import shoppinglist.AddToShoppingListViewModel.ShoppingListState

/**
 * Carries out a shopping list state on the screen's navigation.
 */
fun handleShoppingListState(state: ShoppingListState, navigator: AppNavigator) {
    when (state) {
        ShoppingListState.ShowShoppingList -> navigator.routeNavigation.navigateToList()
    }
}
