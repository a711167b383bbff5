/*
 * Groups the consent UI's callbacks into one value; being a data class, two instances are equal
 * only when every callback is equal.
 */
package consent

import app.bonus.consent.CalroTorCompound
import app.consent4.UpdateMode

/**
 * Callbacks for user interactions on the consents UI.
 */
internal data class ConsentActions(
    val onConsentToggled: (CalroTorCompound) -> Unit,
    val onUpdateConsents: (String, UpdateMode) -> Unit,
    val onErrorRetry: () -> Unit,
    val onErrorDismiss: () -> Unit,
    val onNavigationBackClick: () -> Unit,
    val onConsentDismiss: () -> Unit,
    val onOpenUrl: (String) -> Unit,
) {

    /**
     * Empty, but lets extensions be declared on ConsentActions.Companion.
     */
    companion object
}
