package app.consent4

/**
 * How the consent screen's answer is submitted: every consent accepted, every consent rejected, or
 * each as the user toggled it.
 */
sealed interface UpdateMode {

    data object AcceptAllMode : UpdateMode

    data object RejectAllMode : UpdateMode

    data object CustomMode : UpdateMode
}
