/*
 * Sends two Adobe events on the stationary channel for the order-details product list page: a VIEW
 * action and a reorder action.
 */
package tracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The order's articles page's page view and its reorder button (OrderDetailArticlesView). */
class DockViewModel {

    fun trackBackClick() {
        // Sends the VIEW action for the product list page, with null as the last argument.
        TrackingDispatcher.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY_ORDER_DETAILS_PRODUCT_LIST, TrackingAction.VIEW, null)
    }

    fun trackReorderClick() {
        TrackingDispatcher.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY_ORDER_DETAILS_PRODUCT_LIST, TrackingAction.ORDER_REORDER, null)
    }
}
