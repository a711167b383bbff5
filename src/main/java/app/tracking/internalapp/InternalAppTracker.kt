package app.tracking.internalapp

import analytics.tracking.TrackingEvent2.InternalAppTrackerEvent
import analytics.tracking.TrackingService
import app.adobe.url.VisitRecorder
import app.consent.ConsentListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Records each channel the user visits in the app's own visit store; nothing leaves the device.
 */
class InternalAppTracker(
    override val coroutineContext: CoroutineContext,
    private val recordVisit: VisitRecorder
) : CoroutineScope, ConsentListener {

    override fun onConsentsChanged(userConsents: List<TrackingService>) {
        // consents are not evaluated by this tracker
    }

    fun track(trackingData: InternalAppTrackerEvent) {
        launch {
            recordVisit.recordVisit(trackingData.channel)
        }
    }
}
