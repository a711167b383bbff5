package consent

import app.bonus.consent.CalroTor
import app.bonus.consent.CalroTorCompound
import app.consent4.UpdateMode
import kotlinx.collections.immutable.ImmutableList

/**
 * Describes UI states for user consents.
 */
sealed class ConsentState {

    /**
     * Content describes the loaded UI state of the consents.
     *
     * @param personalizationConsentsList state of personalization consents that are editable by the user in this consent page.
     * @param emailConsent state of email consent that is not editable by the user in this consent page, but may be confirmed by the user.
     * @param didConfirmPersonalizationConsents whether the user has confirmed personalization consents.
     * @param showOnlyPersonalizationConsent whether email consent card is hidden or shown.
     * @param currentUpdateMode indicates what part of the UI has to render the loading bar (either personalization or email).
     * @param failedUpdateMode indicates what part of the UI has to render the failure bar (either personalization or email).
     */
    data class Content(
        val personalizationConsentsList: ImmutableList<CalroTorCompound>,
        val emailConsent: CalroTorCompound?,
        val didConfirmPersonalizationConsents: Boolean,
        val showOnlyPersonalizationConsent: Boolean,
        val currentUpdateMode: UpdateMode?,
        val failedUpdateMode: UpdateMode?,
    ) : ConsentState() {

        // True as soon as at least one personalization consent is accepted.
        val allPersonalizationAccepted: Boolean = personalizationConsentsList
            .any { personalizationConsent ->
                personalizationConsent.consent.state == CalroTor.State.ACCEPTED
            }
    }

    /**
     * Loading describes [Content] is being fetched.
     */
    data object Loading : ConsentState()

    /**
     * Error describes, something went wrong during fetch of [Content]
     */
    data object Error : ConsentState()
}
