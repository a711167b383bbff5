package infoviewmodel

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.tracking.TrackingDispatcher

/** The loyalty centre's info sheet's tracking: each time the sheet is shown, a page view of the bonus channel. */
class CouponDetailsDataViewModel {

    fun onScreenResumed() {
        TrackingDispatcher.trackAdobeEvent(ShortcutType.BONUS, event = TrackingAction.VIEW)
    }
}
