package consentmodel

/**
 * Where the consent check of UserConsentViewModel stands: not yet run, saving the consents, or
 * failed [count] times in a row.
 */
sealed class UserConsentState {

    object Initial : UserConsentState()

    object Loading : UserConsentState()

    data class Loaded(val count: Int) : UserConsentState()
}
