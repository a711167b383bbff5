package pickuppresenter

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The pickup service fee dialog's screen tracking: each time the dialog shows, the pickup service info page is tracked. */
class PickupServicePresenter {

    fun onResume() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.INFO_PICKUP_SERVICE)
    }
}
