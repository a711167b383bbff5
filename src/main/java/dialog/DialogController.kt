package dialog

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The payment selection's page (ShopPaymentFragment): each time it shows, its page view is tracked. */
class DialogController {

    fun onResume() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.CHECKOUT_PAYMENT_METHOD,
        )
    }
}
