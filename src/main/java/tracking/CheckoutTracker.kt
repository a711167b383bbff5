package tracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2

/** The views checkout's tracking: the page shown, a refused loyalty number, the way back to the basket. */
class CheckoutTracker {

    fun checkoutViewed() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.CHECKOUT)
    }

    fun paybackFailed() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.CHECKOUT, TrackingAction.FORM_SENT)
    }

    fun cartEditTapped() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.BASKET)
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.VIEW_CART)
    }
}
