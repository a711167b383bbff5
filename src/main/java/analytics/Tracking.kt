package analytics

import androidx.fragment.app.Fragment
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** Page views of the checkout screens in views: the checkout page in the shop's channel. */
object Tracking {

    fun track(screen: Fragment) {
        if (screen.isAdded) {
            TrackingDispatcher.trackPageVisit(ShortcutType.SHOP, TrackingPage.CHECKOUT)
        }
    }
}
