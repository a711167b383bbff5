package app.consent.action

/**
 * The consent layer's buttons, as the layers' button clicks name them.
 */
enum class ConsentData {
    ACCEPT_ALL,
    DENY_ALL,
    MORE,
    OK,
    SAVE,
}
