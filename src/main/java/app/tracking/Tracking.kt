package app.tracking

import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage

/** The screens' view reports: each call gives the action that reports its screen as viewed. */
class Tracking private constructor() {

    /** The notification centre (push topics) seen: a view of the service's push notification page. */
    fun notificationCenterViewed(): () -> Unit = {
        TrackingDispatcher.trackAdobeEvent(ShortcutType.SERVICE, TrackingPage.PUSH_NOTIFICATION, TrackingAction.VIEW)
    }

    companion object {
        @JvmStatic
        val instance = Tracking()
    }
}
