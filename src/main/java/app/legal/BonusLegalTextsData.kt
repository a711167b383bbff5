package app.legal

/**
 * The bonus programme's legal links shown under the landing screen's opt-in button.
 */
data class BonusLegalTextsData(
    val privacyPolicyUrl: String,
    val termsOfUseUrl: String
)
