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

    /** The delivery checkout's address dialog replaces its overlay: the delivery area mismatch page. */
    fun dismissOverlay() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.CHECKOUT_ADDRESS_DELIVERY_AREA_MISMATCH)
    }

    /** The delivery checkout's sign-in overlay, tracked as the checkout page when it shows. */
    fun setOverlayVisible(visible: Boolean) {
        if (visible) checkoutViewed()
    }

    fun cartEditTapped() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.BASKET)
        TrackingDispatcher.trackAdjustEvent(TrackingEvent2.VIEW_CART)
    }
}
