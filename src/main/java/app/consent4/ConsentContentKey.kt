package app.consent4

/**
 * Which part of the consent screen is shown; the screen's animations switch on a change of key.
 */
enum class ConsentContentKey {
    LOADING,
    ERROR,
    CONTENT_PERSONALIZATION,
    CONTENT_EMAIL,
}
