/*
 * Reports teaser interactions through TrackingDispatcher. Every event uses the START channel and
 * the TEASER page, with the teaser name wrapped as the destination.
 */
package app.teaser

import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

class TeaserTracker {

    /**
     * Differs from trackTeaser only in sending TEASER_CLICK instead of VIEW.
     */
    fun trackTeaserClick(name: String) {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.START,
            page = TrackingPage.TEASER,
            event = TrackingAction.TEASER_CLICK,
            destination = Destination.Teaser(name)
        )
    }

    /**
     * Same target as trackTeaserClick, with the VIEW event the dispatcher's other calls default to.
     */
    fun trackTeaser(name: String) {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.START,
            page = TrackingPage.TEASER,
            event = TrackingAction.VIEW,
            destination = Destination.Teaser(name)
        )
    }

}
