/*
 * Reports consent-screen activity as SERVICE-channel analytics events. The accept and reject
 * choices are sent as Adobe actions, and screen views are sent as channel events. A consent list
 * covering every tracking service is reported as allow-all, any other list as a save, and the page
 * tells accept from reject.
 */
package consent7

import analytics.tracking.TrackingService
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

class ConsentActions {

    /**
     * true maps to CONSENT and false maps to PRIVACY. The boolean only picks the page attached to
     * the event.
     */
    private fun pageFor(consent: Boolean): TrackingPage =
        if (consent) TrackingPage.CONSENT else TrackingPage.PRIVACY

    private fun saveConsent(consent: Boolean) {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SERVICE,
            page = pageFor(consent),
            event = TrackingEvent.CONSENT_SAVE,
        )
    }

    private fun allowAllConsent(consent: Boolean) {
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.SERVICE,
            page = pageFor(consent),
            event = TrackingEvent.CONSENT_ALLOW_ALL,
        )
    }

    /**
     * Reject and accept send the same events, and only the page differs, which is PRIVACY here. A
     * list holding every tracking service's consent sends CONSENT_ALLOW_ALL; otherwise CONSENT_SAVE is sent.
     */
    fun rejectConsents(userConsents: List<TrackingService>) {
        if (TrackingService.hasAllConsents(userConsents)) {
            allowAllConsent(false)
        } else {
            saveConsent(false)
        }
    }

    /**
     * Same decision as rejecting, but the event is sent on the CONSENT page.
     */
    fun acceptConsents(userConsents: List<TrackingService>) {
        if (TrackingService.hasAllConsents(userConsents)) {
            allowAllConsent(true)
        } else {
            saveConsent(true)
        }
    }

    /**
     * Sends a page view with no action.
     */
    fun showPrivacy() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.SERVICE,
            page = TrackingPage.PRIVACY,
        )
    }

    fun showConsent() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.SERVICE,
            page = TrackingPage.CONSENT,
        )
    }
}
