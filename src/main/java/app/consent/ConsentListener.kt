package app.consent

import analytics.tracking.TrackingService

/**
 * A tracker told of the tracking services the user consents to; each starts or stops itself from
 * that list.
 */
interface ConsentListener {
    fun onConsentsChanged(userConsents: List<TrackingService>)
}
