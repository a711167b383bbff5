package app.ui

/**
 * How the user answered the consent layer.
 */
enum class ConsentAction {
    ACCEPT_ALL,
    DENY_ALL,
    GRANULAR,
    NO_INTERACTION,
}
