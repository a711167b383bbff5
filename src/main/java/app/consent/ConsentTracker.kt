/*
 * Passes consent updates on to every listener, but only when the list differs from the last one,
 * or when it is empty.
 */
package app.consent

import analytics.tracking.TrackingService

class ConsentTracker(private val trackers: Iterable<ConsentListener>) : ConsentObserver {

    var consents: List<TrackingService> = emptyList()

    override fun notifyConsentsChanged(userConsents: List<TrackingService>) {
        // An empty list is forwarded every time, even when it repeats. A non-empty list that
        // equals the stored one is skipped.
        if (userConsents.isEmpty() || userConsents != consents) {
            trackers.forEach { it.onConsentsChanged(userConsents) }
        }
        consents = userConsents
    }
}
