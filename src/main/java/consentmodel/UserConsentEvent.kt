package consentmodel

import analytics.tracking.TrackingService

/**
 * What UserConsentViewModel reports once: the consent layer's answer on whether consent is to be
 * collected, or the tracking services the user now consents to (after they were saved).
 */
sealed class UserConsentEvent {

    object ConsentSaved : UserConsentEvent()

    data class ConsentsUpdated(val consents: List<TrackingService>) : UserConsentEvent()
}
