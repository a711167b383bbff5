package tracking

import app.shortcut.ShortcutType
import app.tracking.TrackingDispatcher

/** Screens whose view is tracked in their channel when shown (the shop search's filter pages, the second notification centre, the consent settings, the terms update prompt, the app's licences, the pickup and delivery checkouts in views). */
enum class ScreenTracking(private val channel: ShortcutType) {
    SHOP_FACETS(ShortcutType.SHOP),
    SHOP_FACET_CONSTRAINTS(ShortcutType.SHOP),
    NOTIFICATION_CENTER(ShortcutType.NOTIFICATIONS),
    CONSENT(ShortcutType.SERVICE),
    TERMS_UPDATE(ShortcutType.START),
    LICENSES(ShortcutType.SERVICE),
    MARKET_SEARCH(ShortcutType.STATIONARY),
    SHOP_CHECKOUT(ShortcutType.SHOP),
    DELIVERY_CHECKOUT(ShortcutType.SHOP);

    fun onShown() {
        TrackingDispatcher.trackChannelEvent(channel)
    }

    /** The view event, to be invoked when the screen shows. */
    fun screenViewEvent(): () -> Unit = ::onShown
}
