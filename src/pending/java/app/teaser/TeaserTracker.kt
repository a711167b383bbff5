package app.teaser

import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.tracking3.TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

class TeaserTracker {

    /**
     * Fires TEASER_CLICK on the start-page teaser; name identifies which teaser via
     * Destination.Teaser.
     */
    fun trackTeaserClick(name: String) {
        TrackingDispatcher.trackAdobeEvent(
            page = ShortcutType.START,
            pageName = TrackingPage.TEASER,
            trackingEvent = TrackingEvent2.TEASER_CLICK,
            destination = Destination.Teaser(name)
        )
    }

    /**
     * Same target as trackTeaserClick but omits trackingEvent, so the dispatcher's default value
     * for it applies.
     */
    fun trackTeaser(name: String) {
        TrackingDispatcher.trackAdobeEvent(
            page = ShortcutType.START,
            pageName = TrackingPage.TEASER,
            destination = Destination.Teaser(name)
        )
    }

}
