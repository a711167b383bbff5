package checkout

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/**
 * Declared by the time slot screen's module (app.delivery.di.DeliveryModules), which builds one per
 * lookup, and by the delivery info sheet's (deliveryinfo.buildModules): each time the sheet shows,
 * the delivery service info page is tracked.
 */
class CheckoutHelper {

    fun onResume() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.INFO_DELIVERY_SERVICE)
    }
}
