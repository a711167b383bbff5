package screen

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The delivery service fee dialog's screen tracking: each time the dialog shows, the time slot info page is tracked. */
class DeliveryServiceFeeScreen {

    fun onScreenResumed() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.CHOOSE_TIMESLOT_INFO)
    }
}
