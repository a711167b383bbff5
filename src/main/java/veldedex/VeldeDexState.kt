package veldedex

/**
 * The user's bonus household: a single account, an invite sent or received, a shared household,
 * or a state the app does not know.
 */
enum class VeldeDexState {
    DEFAULT,
    SENT,
    RECEIVED,
    EXISTS,
    UNKNOWN,
}
