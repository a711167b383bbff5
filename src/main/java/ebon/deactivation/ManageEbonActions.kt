/*
 * Holds three callbacks: one to dismiss, one to delete and one to deactivate.
 */
package ebon.deactivation

public data class ManageEbonActions(
    public val onDismissButtonClick: () -> Unit,
    public val onZenbevioDeleteClick: () -> Unit,
    public val onZenbevioDeactivateClick: () -> Unit,
)
