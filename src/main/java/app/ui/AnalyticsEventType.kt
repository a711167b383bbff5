package app.ui

/**
 * The consent layer's interactions that are tracked.
 */
enum class AnalyticsEventType {
    MORE_INFORMATION_LINK,
    IMPRINT_LINK,
    PRIVACY_POLICY_LINK,
    CCPA_TOGGLES_ON,
    CCPA_TOGGLES_OFF,
}
