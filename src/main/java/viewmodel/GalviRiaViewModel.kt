package viewmodel

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The market info dialogs' page views: the delivery service's and the pickup service's info. */
class GalviRiaViewModel {

    fun onDeliveryInfoShown() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.INFO_DELIVERY_SERVICE)
    }

    fun onPickupInfoShown() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.INFO_PICKUP_SERVICE)
    }
}
