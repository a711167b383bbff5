package app.recipes

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem

/**
 * The shopping list's tracking: the list's views, an item put back on the list, an item ticked off; the suggestions'
 * views and an item put on the list from them (a suggestion by its id, the typed term).
 */
class RecipeCache {

    fun onScreenResumed() {
        TrackingDispatcher.trackAdobeEvent(channel = ShortcutType.START, page = TrackingPage.SHOPPING_LIST, event = TrackingAction.VIEW)
    }

    fun onItemAdded(item: ShoppingListItem) {
        TrackingDispatcher.trackAdobeEvent(channel = ShortcutType.START, page = TrackingPage.SHOPPING_LIST, event = TrackingAction.SHOPPING_LIST_ADDITION)
    }

    fun onItemRemoved() {
        TrackingDispatcher.trackAdobeEvent(channel = ShortcutType.START, page = TrackingPage.SHOPPING_LIST, event = TrackingAction.SHOPPING_LIST_CHECK)
    }

    fun refresh() {
        TrackingDispatcher.trackAdobeEvent(channel = ShortcutType.START, page = TrackingPage.SHOPPING_LIST_SEARCH, event = TrackingAction.VIEW)
    }

    fun onSuggestionSelected(suggestionId: String) {
        TrackingDispatcher.trackAdobeEvent(channel = ShortcutType.START, page = TrackingPage.SHOPPING_LIST_SEARCH, event = TrackingAction.SHOPPING_LIST_ADDITION)
    }

    fun onSuggestionAdded(searchTerm: String) {
        TrackingDispatcher.trackAdobeEvent(channel = ShortcutType.START, page = TrackingPage.SHOPPING_LIST_SEARCH, event = TrackingAction.SHOPPING_LIST_ADDITION)
    }
}
