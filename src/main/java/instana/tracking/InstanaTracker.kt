package instana.tracking

import analytics.tracking.TrackingEvent2
import analytics.tracking.TrackingEvent2.InstanaEvent
import analytics.tracking.TrackingService
import app.consent.ConsentListener
import app.logging2.Logger2
import com.instana.android.Instana

/**
 * Tells Instana which screen the user is on, named like the other trackers' events but without
 * the app prefix.
 */
class InstanaTracker : ConsentListener {

    override fun onConsentsChanged(userConsents: List<TrackingService>) {
        // consents are not evaluated by this tracker
    }

    fun track(trackingData: InstanaEvent) {
        val view = TrackingEvent2.buildEventName(trackingData.channel, trackingData.page, addPrefix = false)
        Instana.view = view
        Logger2.logDebug("view $view", tag = "InstanaTracker")
    }
}
