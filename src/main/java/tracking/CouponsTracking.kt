package tracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The coupon sheet's view, tracked as the basket's coupon flyout. */
class CouponsTracking {

    fun trackScreenView() {
        TrackingDispatcher.trackPageVisit(ShortcutType.SHOP, TrackingPage.BASKET_COUPON_FLYOUT)
    }
}
