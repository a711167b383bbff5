package tracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The service selection screen's page view and the service the customer picks there (the page that follows). */
class ServiceSelectionTracking {

    fun trackScreenView() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.MARKET_CHOOSER_SERVICE_SELECTION)
    }

    fun trackDeliverySelected() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.MARKET_CHOOSER_POSTCODE)
    }

    fun trackPickupSelected() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.MARKET_CHOOSER_PICKUP_MARKET_SEARCH)
    }
}
