/*
 * Sends three Adobe events on the stationary channel, all for the order details page: its view, a
 * modify tap and a reorder tap. Each call sends exactly one event immediately, with null as the
 * last argument.
 */
package tracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The order details screen's page view and its modify and reorder buttons (OrderDetailsFragment). */
class OrderCancelTracker {

    fun trackScreenView() {
        TrackingDispatcher.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY_ORDER_DETAILS, TrackingAction.VIEW, null)
    }

    fun trackModifyClick() {
        // Same page as the view event; only the action differs.
        TrackingDispatcher.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY_ORDER_DETAILS, TrackingAction.ORDER_MODIFY, null)
    }

    fun trackReorderClick() {
        TrackingDispatcher.trackAdobeEvent(ShortcutType.STATIONARY, TrackingPage.ORDER_HISTORY_ORDER_DETAILS, TrackingAction.ORDER_REORDER, null)
    }
}
