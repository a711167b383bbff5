/*
 * Holds the two callbacks that the deletion confirmation sheet calls.
 */
package ebon.deactivation

public data class ConfirmEbonDeletionActions(
    public val onDismissButtonClick: () -> Unit,
    public val onConfirmClick: () -> Unit,
)
