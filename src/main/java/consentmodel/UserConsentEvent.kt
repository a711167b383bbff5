package consentmodel

import analytics.tracking.TrackingService

/**
 * What UserConsentViewModel reports once: [ConsentSaved] when the consent check finds consent still
 * to be collected (the start tab then opens the consent layer), or [ConsentsUpdated] with the tracking
 * services the user now consents to, after they were handed to the trackers.
 */
sealed class UserConsentEvent {

    object ConsentSaved : UserConsentEvent()

    data class ConsentsUpdated(val consents: List<TrackingService>) : UserConsentEvent()
}
