/*
 * Turns each personalization consent choice into exactly one tracking call through
 * TrackingDispatcher, always under ShortcutType.BONUS. The methods that take optIn pick the opt-in
 * personalization page when it is true and the plain personalization page otherwise. The other
 * methods use a fixed page. The class keeps no state, so its methods can be called in any order
 * and as often as needed.
 */
package consent.personalization

import app.bonus.consent.CalroTor
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

class PersonalizationConsentController {

    fun allowEwe1Personalization() {
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.BONUS,
            TrackingPage.BONUS_EWE_PERSONALIZATION,
            TrackingAction.EWE_PERSONALIZATION_ALLOW_EWE1,
        )
    }

    fun denyEwe1Personalization() {
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.BONUS,
            TrackingPage.BONUS_EWE_PERSONALIZATION,
            TrackingAction.EWE_PERSONALIZATION_DENY_EWE1,
        )
    }

    /**
     * Only consents whose state is ACCEPTED count. all() is true on an empty list, so no accepted
     * consents reports the EWE1 action. The branch order matters: PERSO alone gives EWE1,
     * THIRD_PARTY alone gives EWE2, and one PERSO plus one THIRD_PARTY fails both checks and falls
     * to EWE1_EWE2.
     */
    fun allowSelectedPersonalization(consents: List<CalroTor>, optIn: Boolean) {
        val acceptedConsents = consents.filter { it.state == CalroTor.State.ACCEPTED }
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.BONUS,
            if (optIn) TrackingPage.BONUS_OPT_IN_EWE_PERSONALIZATION else TrackingPage.BONUS_EWE_PERSONALIZATION,
            when {
                acceptedConsents.all { it.type == CalroTor.Type2.PERSO } -> TrackingAction.EWE_PERSONALIZATION_ALLOW_SELECTED_EWE1
                acceptedConsents.all { it.type == CalroTor.Type2.THIRD_PARTY } -> TrackingAction.EWE_PERSONALIZATION_ALLOW_SELECTED_EWE2
                else -> TrackingAction.EWE_PERSONALIZATION_ALLOW_SELECTED_EWE1_EWE2
            },
        )
    }

    fun allowAllPersonalization(optIn: Boolean) {
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.BONUS,
            if (optIn) TrackingPage.BONUS_OPT_IN_EWE_PERSONALIZATION else TrackingPage.BONUS_EWE_PERSONALIZATION,
            TrackingAction.EWE_PERSONALIZATION_ALLOW_ALL,
        )
    }

    fun denyAllPersonalization(optIn: Boolean) {
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.BONUS,
            if (optIn) TrackingPage.BONUS_OPT_IN_EWE_PERSONALIZATION else TrackingPage.BONUS_EWE_PERSONALIZATION,
            TrackingAction.EWE_PERSONALIZATION_DENY_ALL,
        )
    }

    /**
     * Sends a channel event that carries only the page and no action, unlike the Adobe events
     * above.
     */
    fun updatePersonalizationOptIn(optIn: Boolean) {
        TrackingDispatcher.trackChannelEvent(
            ShortcutType.BONUS,
            if (optIn) TrackingPage.BONUS_OPT_IN_EWE_PERSONALIZATION else TrackingPage.BONUS_EWE_PERSONALIZATION,
        )
    }

    /**
     * Always reports the fixed email opt-in page and takes no optIn flag.
     */
    fun optInEweEmail() {
        TrackingDispatcher.trackChannelEvent(
            ShortcutType.BONUS,
            TrackingPage.BONUS_OPT_IN_EWE_EMAIL,
        )
    }
}
