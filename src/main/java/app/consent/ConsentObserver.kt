package app.consent

import analytics.tracking.TrackingService

/**
 * Told of the tracking services the user consents to, each time the consents are saved.
 */
interface ConsentObserver {

    fun notifyConsentsChanged(userConsents: List<TrackingService>)
}
